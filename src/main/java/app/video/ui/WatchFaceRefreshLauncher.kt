package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Starts collecting the category state through repeatOnLifecycle, passing this activity to the collector.
 */
internal suspend fun WatchFaceWorkspaceActivity.watchFaceRefreshLauncher() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        val viewModel = this@watchFaceRefreshLauncher.viewModel
        viewModel.categoryState.collect(SectionCollector(1, this@watchFaceRefreshLauncher))
    }
}

/** The collector as a coroutine block, launched from the sticker workspace's onCreate. */
internal class WatchFaceRefreshLauncher(private val activity: WatchFaceWorkspaceActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.watchFaceRefreshLauncher()
}
