package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

internal class StartCollectTask(
    private val activity: WatchFaceWorkspaceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection runs while the activity is started and ends with the activity's scope.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectStateTask(activity).execute()
        }
    }
}
