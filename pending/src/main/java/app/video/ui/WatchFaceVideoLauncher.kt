package app.video.ui

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import m3.G_2

/**
 * Refreshes the preview for each state emitted by the read-only state flow.
 */
private suspend fun WatchFaceVideoWorkspaceActivity.watchFaceVideoLauncher() {
    val viewModel = this@watchFaceVideoLauncher.viewModel
    G_2.e(viewModel.readonlyState) { state ->
        this@watchFaceVideoLauncher.updatePreview(state)
    }
}
