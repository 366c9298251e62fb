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
internal class LaunchVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects the view model's result flow, handing each value to PauseVideoPreviewCoroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.resultFlow.collectLatest(PauseVideoPreviewCoroutine(activity, null) as suspend (ImageSource?) -> Unit)
        }
    }
}
