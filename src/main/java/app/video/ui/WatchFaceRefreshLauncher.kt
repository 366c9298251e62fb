package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the category state while the activity is started, passing the activity to the collector.
 */
internal class WatchFaceRefreshLauncher(private val activity: WatchFaceWorkspaceActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val viewModel = activity.viewModel
        viewModel.categoryState.collect(SectionCollector(1, activity))
    }
}
