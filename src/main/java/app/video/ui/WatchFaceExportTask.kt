/*
 * Builds a dial package from the current workspace. It makes a dial directory under filesDir with
 * clock/res/sticker and res/bg folders, renders up to five stickers and the chosen background to
 * PNG, exports the font thumbnail set and writes the dial config XML. It then runs ExportDialJob
 * on the IO dispatcher. The activity's isBusy flag and loading dialog are set at the start;
 * success shows a toast and clears both, while a failed package is logged and handed to
 * DismissLoadingToast on the main thread.
 */
package app.video.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.Toast
import app.loading.LoadingDialog
import app.media.DialConfigUtil
import app.media.ThumbnailExporter
import com.dw.watchtools.R
import watchface.model.DialGenInput
import watchface.model.StickerSpec
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import com.dw.watchtools.ui.view.StickerBoardViewBak2
import com.dw.watchtools.ui.view.StickerItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import runnable.ViewRunnable
import java.io.File
import java.util.Locale

internal class WatchFaceExportTask(
    private val activity: WatchFaceWorkspaceActivity,
    private val watchFaceId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    /**
     * The ready flag makes repeated taps a no-op while an export runs; it is cleared when the export
     * ends, made or failed.
     */
    suspend fun execute() {
        if (activity.isBusy) return
        activity.isBusy = true
        activity.loadingDialog = LoadingDialog(activity).apply { show() }
        activity.exitEditMode()

        // One snapshot of the UI state is read here and used for both the element key and the
        // config, so later state changes do not affect this export.
        val state = activity.viewModel.uiState.value
        // Locale.ROOT keeps the lowercase key the same regardless of the device language.
        val elementKey = state.elementStyleKey?.lowercase(Locale.ROOT)

        // The same dialId names the directory and is written into the config and passed to
        // ExportDialJob.
        val dialId = DialConfigUtil.nextDialId(activity.applicationContext)
        val dialRoot = File(activity.filesDir, dialId)
        val clockDir = File(dialRoot, "clock").apply { mkdirs() }
        val resDir = File(clockDir, "res").apply { mkdirs() }
        val stickerDir = File(resDir, "sticker").apply { mkdirs() }

        val binding = activity.binding
        // Posted to the preview view's message queue, so the runnable runs later on the main
        // thread rather than inline here.
        binding.previewArea.post(ViewRunnable(binding.previewArea, 4, clockDir))

        val container = binding.stickerBoard
        val stickerItems = ArrayList<StickerBoardViewBak2.StickerExportForFile>()
        Timber.d("\u662f\u5426\u5728\u4e3b\u7ebf\u7a0b\uff1a " + Thread.currentThread())
        for (index in 0 until container.childCount) {
            // Children that are not StickerItemView are skipped, and so is any sticker whose image
            // view has no drawable.
            val view = container.getChildAt(index) as? StickerItemView ?: continue
            val itemDrawable = (view.getChildAt(1) as ImageView).drawable ?: continue
            val srcW = view.srcW.coerceAtLeast(1)
            val srcH = view.srcH.coerceAtLeast(1)
            // Example: src 400x200 with baseSize 100 gives scale 0.25 and output 100x50; with
            // baseX 180 and baseY 120, left is 130 and top is 95. The size clamps keep the
            // division and bitmap sizes above zero.
            val scale = view.baseSize.toFloat() / maxOf(srcW, srcH)
            val outW = (srcW * scale).toInt().coerceAtLeast(1)
            val outH = (srcH * scale).toInt().coerceAtLeast(1)
            val left = (view.baseX - outW / 2.0f).toInt()
            val top = (view.baseY - outH / 2.0f).toInt()
            stickerItems.add(
                StickerBoardViewBak2.StickerExportForFile(itemDrawable, left, top, outW, outH)
            )
        }
        // Only the first five stickers in child order are exported, named sticker1.png to
        // sticker5.png.
        val picked5: List<StickerBoardViewBak2.StickerExportForFile> = stickerItems.take(5)

        val stickers = ArrayList<StickerSpec>()
        for ((i, item) in picked5.withIndex()) {
            val entryName = "sticker${i + 1}.png"
            val outFile = File(stickerDir, entryName)
            val drawable: Drawable = item.drawable

            val w = item.outW.coerceAtLeast(1)
            val h = item.outH.coerceAtLeast(1)

            val bmp = androidx.core.graphics.createBitmap(w, h)
            val canvas = Canvas(bmp)
            // A new drawable from the constant state takes the export bounds, so the drawable
            // shown on screen keeps its own bounds; without a constant state the original is
            // mutated and drawn.
            val d = drawable.constantState?.newDrawable()?.mutate() ?: drawable.mutate()
            d.setBounds(0, 0, w, h)
            d.draw(canvas)

            outFile.parentFile?.mkdirs()
            outFile.outputStream().use { fos ->
                bmp.compress(
                    android.graphics.Bitmap.CompressFormat.PNG,
                    100,
                    fos
                )
            }

            // The path is relative to clockDir, and left/top are the board coordinates computed
            // above.
            stickers += StickerSpec(
                "res/sticker/$entryName",
                item.left,
                item.top
            )
        }

        val currentFontId = activity.viewModel.fontState.value ?: "8"
        val currentLang = DialConfigUtil.getPreferredLanguage(activity)
        val fontSet = activity.viewModel.assembler.assemble(currentFontId, true, currentLang)

        ThumbnailExporter.exportSet(
            fontSet,
            resDir,
            activity.viewModel.colorState.value
        )

        val bgDir = File(resDir, "bg").apply { mkdirs() }

        val language = activity.preferredLanguage.value
        val customSpec = activity.viewModel.backgroundRefState.value

        // A Drawable, not a name: it is null when no background reference is set or none is
        // loaded, and then no bg.png is written although the bg folder exists.
        val bgName = customSpec?.let {
            activity.viewModel.previewRenderer.repository.loadDrawableLocalized(
                it.first,
                it.second,
                language
            )
        }

        if (bgName != null) {
            val bgFile = File(bgDir, "bg.png")
            // Drawn at intrinsic size, clamped to at least 1 because drawables without a fixed
            // size report -1.
            val intrinsicWidth = bgName.intrinsicWidth.coerceAtLeast(1)
            val intrinsicHeight = bgName.intrinsicHeight.coerceAtLeast(1)

            val bmp = androidx.core.graphics.createBitmap(intrinsicWidth, intrinsicHeight)
            val canvas = Canvas(bmp)
            bgName.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            bgName.draw(canvas)

            bgFile.parentFile?.mkdirs()
            bgFile.outputStream().use { fos ->
                bmp.compress(
                    android.graphics.Bitmap.CompressFormat.PNG,
                    100,
                    fos
                )
            }
        }

        val params = DialGenInput(
            state.logicalBoardW,
            state.logicalBoardH,
            state.layout,
            activity.viewModel.blockPosition,
            elementKey,
            false,
            dialId,
            watchFaceId,
            watchFaceId,
            stickers
        )
        // The config is written into clockDir before ExportDialJob is given that directory.
        DialConfigUtil.writeDialConfXml(clockDir, params)

        // Only the packaging step is wrapped; exceptions from writing stickers, thumbnails or the
        // config propagate out of execute.
        val packaged = runCatching {
            withContext(Dispatchers.IO) { ExportDialJob(activity, dialId, clockDir, dialRoot).execute() }
        }
        // A made dial gets its own toast; DismissLoadingToast tells of a failed one.
        if (packaged.isSuccess) {
            Toast.makeText(activity, R.string.dial_export_done, Toast.LENGTH_SHORT).show()
            activity.loadingDialog.dismiss()
            activity.isBusy = false
            return
        }
        Timber.w(packaged.exceptionOrNull(), "sticker dial export failed")
        // Main is selected explicitly for the UI work, since execute may resume on whatever
        // dispatcher the caller used.
        withContext(Dispatchers.Main) { DismissLoadingToast(activity).execute() }
    }
}
