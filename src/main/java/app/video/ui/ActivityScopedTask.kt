/*
 * Each time the activity reaches STARTED, repeatOnLifecycle runs the block again and starts both
 * collectors afresh; when the activity drops below STARTED the block's scope is cancelled, which
 * stops both launched children.
 */
package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

/**
 * Runs the preview-state and sections collectors side by side for as long as repeatOnLifecycle keeps this
 * block active.
 */
internal class ActivityScopedTask(
    private val activity: WatchFaceVideoWorkspaceActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored and the task is built only from the activity.
     */
    constructor(activity: WatchFaceVideoWorkspaceActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each collector gets its own launch, so one that suspends while collecting does not
            // hold back the other.
            launch {
                CollectPreviewStateTask(activity).execute()
            }

            launch {
                CollectSectionsCoroutine(activity).execute()
            }
        }
    }
}
