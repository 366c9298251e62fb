/*
 * Exports the current video workspace as a new dial. The job is guarded by exportFlag and shows a
 * loading dialog. It builds a clock/res folder under a new dial directory in the app files dir,
 * then saves the first frame. On the IO dispatcher it exports the font drawables, generates the
 * background and writes the dial config XML, then packages the dial. Finally it calls
 * onExportFinished on the main thread. A failure shows a toast, dismisses the dialog and clears
 * the flag, while cancellation is rethrown untouched. WatchFaceVideoSetupJob wraps this as a
 * coroutine block.
 */
package app.video.ui

import android.widget.Toast
import app.loading.LoadingDialog
import app.media.BackgroundGenerator
import app.media.DialConfigUtil
import app.media.ThumbnailExporter
import com.dw.watchtools.R
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import watchface.model.DialGenInput
import java.io.File

private suspend fun WatchFaceVideoWorkspaceActivity.watchFaceVideoSetupJob(dialName: String) {
    // While an export is running the flag stays set, so a second call returns at once without
    // showing another dialog.
    if (this@watchFaceVideoSetupJob.exportFlag) {
        return
    }
    this@watchFaceVideoSetupJob.exportFlag = true
    val loadingDialog = LoadingDialog(this@watchFaceVideoSetupJob)
    this@watchFaceVideoSetupJob.loadingDialog = loadingDialog
    loadingDialog.show()
    try {
        // The preview state is read once here, and the IO block later takes board size and layout
        // from this same snapshot, so changes made during the export are not picked up.
        val previewState = this@watchFaceVideoSetupJob.viewModel.uiState.value
        val elementKey = previewState.elementStyleKey
        // The element key is lowercased for the dial config; a null stays null.
        val elementKeyLower = elementKey?.lowercase()
        val context = this@watchFaceVideoSetupJob.applicationContext
        val nextDialId = DialConfigUtil.nextDialId(context)
        // For example, a dial id of "12" puts all files under filesDir/12/clock/res.
        val dialRoot = File(this@watchFaceVideoSetupJob.filesDir, nextDialId)
        val clockDir = File(dialRoot, "clock")
        clockDir.mkdirs()
        val resDir = File(clockDir, "res")
        resDir.mkdirs()
        // The first frame is saved into clockDir on the caller's dispatcher, before any of the IO
        // work starts.
        WatchFaceVideoWorkspaceActivity.saveFirstFrame(this@watchFaceVideoSetupJob, clockDir)
        // Resource export, background generation and the config write work on files, so they run on the
        // IO dispatcher.
        withContext(Dispatchers.IO) {
            val font = this@watchFaceVideoSetupJob.viewModel.fontState.value ?: "8"
            val viewModel = this@watchFaceVideoSetupJob.viewModel
            val preferredLanguage = DialConfigUtil.getPreferredLanguage(this@watchFaceVideoSetupJob)
            val fontDrawableSet = viewModel.assembler.assemble(font, true, preferredLanguage)
            val color = this@watchFaceVideoSetupJob.viewModel.colorState.value
            ThumbnailExporter.exportSet(fontDrawableSet, resDir, color)
            val source = this@watchFaceVideoSetupJob.viewModel.sourceState.value
            val widthPixels = this@watchFaceVideoSetupJob.resources.displayMetrics.widthPixels
            val heightPixels = this@watchFaceVideoSetupJob.resources.displayMetrics.heightPixels
            // The background is sized to the full display in pixels, not to the logical board size
            // that goes into the config.
            BackgroundGenerator.createBackground(this@watchFaceVideoSetupJob, source, widthPixels, heightPixels, resDir)
            val logicalBoardW = previewState.logicalBoardW
            val logicalBoardH = previewState.logicalBoardH
            val layout = previewState.layout
            val blockPosition = this@watchFaceVideoSetupJob.viewModel.blockPosition
            val dialInput = DialGenInput(logicalBoardW, logicalBoardH, layout, blockPosition, elementKeyLower, true, nextDialId, dialName, dialName, emptyList())
            DialConfigUtil.writeDialConfXml(clockDir, dialInput)
        }
        // Packaging starts only after the first IO block returns, so the resources and config XML
        // are already written by then.
        withContext(Dispatchers.IO) {
            this@watchFaceVideoSetupJob.packageDial(nextDialId, clockDir, dialRoot)
        }
        // This success path does not reset exportFlag.
        withContext(Dispatchers.Main) {
            this@watchFaceVideoSetupJob.onExportFinished()
        }
    } catch (e: Exception) {
        // CancellationException is rethrown so that cancellation propagates instead of being
        // reported with the failure toast.
        if (e is CancellationException) throw e
        // A failed step closes the loading dialog with the failure toast and frees the guard for
        // the next export.
        Toast.makeText(this@watchFaceVideoSetupJob, R.string.load_external_dial_failed, Toast.LENGTH_SHORT).show()
        loadingDialog.dismiss()
        this@watchFaceVideoSetupJob.exportFlag = false
    }
}

/** The export as a coroutine block, launched once the storage permission is granted. */
internal class WatchFaceVideoSetupJob(private val activity: WatchFaceVideoWorkspaceActivity, private val dialName: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.watchFaceVideoSetupJob(dialName)
}
