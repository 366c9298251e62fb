package app.video.ui

import androidx.lifecycle.S_2
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity

/**
 * Starts collecting the category state through S_2.h, passing this activity to the collector.
 */
internal suspend fun WatchFaceWorkspaceActivity.watchFaceRefreshLauncher() {
    S_2.h(this) {
        val viewModel = this@watchFaceRefreshLauncher.viewModel
        viewModel.categoryState.collect(WorkspaceStateCollector(1, this@watchFaceRefreshLauncher))
    }
}
