package app.video.ui

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Refreshes the preview for each state emitted by the read-only state flow.
 */
private suspend fun WatchFaceVideoWorkspaceActivity.watchFaceVideoLauncher() {
    val viewModel = this@watchFaceVideoLauncher.viewModel
    viewModel.uiState.collectLatest { state ->
        this@watchFaceVideoLauncher.updatePreview(state)
    }
}

/** The preview-state collector under the name the scoped task starts it by. */
internal class CollectPreviewStateTask(private val activity: WatchFaceVideoWorkspaceActivity) {
    suspend fun execute() = activity.watchFaceVideoLauncher()
}
