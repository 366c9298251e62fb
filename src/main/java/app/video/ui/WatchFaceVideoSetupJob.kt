package app.video.ui

import app.loading.LoadingDialog
import app.media.BackgroundGenerator
import app.media.DialConfigUtil
import app.media.ThumbnailExporter
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import watchface.model.DialGenInput
import java.io.File

internal class WatchFaceVideoSetupJob(private val activity: WatchFaceVideoWorkspaceActivity, private val dialName: String) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Guards against a second concurrent export; the flag is set before any suspension point.
    if (activity.processing) {
        return
    }
    activity.processing = true
    val loadingDialog = LoadingDialog(activity)
    activity.loadingDialog = loadingDialog
    loadingDialog.show()
    val previewState = activity.viewModel.readonlyState.value
    val langCodeRaw = previewState.elementStyleKey
    // Language code is lowercased for the dial config; a null stays null.
    val langCodeLower = langCodeRaw?.lowercase()
    val context = activity.applicationContext
    val nextDialId = DialConfigUtil.nextDialId(context)
    // The dial gets a fresh directory under files, named by the next dial id.
    val dialRoot = File(activity.filesDir, nextDialId)
    val clockDir = File(dialRoot, "clock")
    clockDir.mkdirs()
    val resDir = File(clockDir, "res")
    resDir.mkdirs()
    // The first frame goes into clock, while generated resources go into res.
    activity.saveFirstFrame(clockDir)
    // Falls back to font "8" when no font is chosen.
    val font = activity.viewModel.fontState.value ?: "8"
    val viewModel = activity.viewModel
    val preferredLanguage = DialConfigUtil.getPreferredLanguage(activity)
    val fontDrawableSet = viewModel.assembler.assemble(font, true, preferredLanguage)
    val linePx = activity.viewModel.progressFlow.value
    ThumbnailExporter.exportSet(fontDrawableSet, resDir, linePx)
    val source = activity.viewModel.resultFlow.value
    val widthPixels = activity.resources.displayMetrics.widthPixels
    val heightPixels = activity.resources.displayMetrics.heightPixels
    BackgroundGenerator.createBackground(activity, source, widthPixels, heightPixels, resDir)
    val timeColor = previewState.logicalBoardW
    val dateColor = previewState.logicalBoardH
    val accentColor = previewState.layout
    val boardSize = activity.viewModel.boardSize
    val dialInput = DialGenInput(timeColor, dateColor, accentColor, boardSize, langCodeLower, true, nextDialId, dialName, dialName, emptyList())
    // The config is written only after all resources exist in the directory.
    DialConfigUtil.writeDialConfXml(clockDir, dialInput)
    withContext(Dispatchers.IO) {
        // Packaging runs on the IO dispatcher since it works on files.
        activity.packageDial(nextDialId, clockDir, dialRoot)
    }
    // Completion is reported on the main thread because it updates the UI.
    withContext(Dispatchers.Main) {
        activity.onExportFinished()
    }
}
}
