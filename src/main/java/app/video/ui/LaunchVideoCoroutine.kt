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
private class LaunchVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    /**
     * Collects the view model's result flow, handing each value to PauseVideoPreviewCoroutine.
     */
    suspend operator fun CoroutineScope.invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.sourceState.collectLatest(PauseVideoPreviewCoroutine(activity, null) as suspend (ImageSource?) -> Unit)
        }
    }
}

/** The block the video workspace launches from onCreate; launch supplies the completion. */
internal fun LaunchVideoCoroutine(activity: WatchFaceVideoWorkspaceActivity, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { with(LaunchVideoCoroutine(activity)) { invoke() } }
