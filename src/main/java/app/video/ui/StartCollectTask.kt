package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class StartCollectTask(
    private val activity: WatchFaceWorkspaceActivity
) : suspend (CoroutineScope) -> Unit {
    /** Started from onCreate with no completion of its own: launch gives it the coroutine's. */
    constructor(activity: WatchFaceWorkspaceActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Collection is scoped to the activity through repeatOnLifecycle, which ends it with that scope.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectStateTask(activity).execute()
        }
    }
}
