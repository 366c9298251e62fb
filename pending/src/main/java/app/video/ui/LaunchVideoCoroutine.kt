package app.video.ui

import androidx.lifecycle.h
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import m3.e

/**
 * 收集 ViewModel 的结果流。
 */
private class LaunchVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    /**
     * Collects the view model's result flow, handing each value to PauseVideoPreviewCoroutine.
     */
    suspend operator fun CoroutineScope.invoke() {
        activity.h {
            activity.viewModel.resultFlow.e(PauseVideoPreviewCoroutine(activity))
        }
    }
}
