package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

internal class StartCollectTask(
    private val activity: WatchFaceWorkspaceActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Collection is scoped to the activity through S_2.h, which ends it with that scope.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectStateTask(activity).execute()
        }
    }
}
