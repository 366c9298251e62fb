/*
 * Collects the view model's source state while the activity is at least started, passing each
 * value to a PauseVideoPreviewCoroutine.
 */
package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import watchface.model.ImageSource
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集 ViewModel 的结果流。
 */
internal class LaunchVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) : suspend (CoroutineScope) -> Unit {
    /** Launched from onCreate with no completion of its own: launch gives it the coroutine's. */
    constructor(activity: WatchFaceVideoWorkspaceActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        // The block runs each time the activity reaches STARTED and is cancelled when it drops
        // below.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels a handler still running for an older value when a newer one
            // arrives.
            activity.viewModel.sourceState.collectLatest(PauseVideoPreviewCoroutine(activity, null) as suspend (ImageSource?) -> Unit)
        }
    }
}
