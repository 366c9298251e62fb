package app.video.ui

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 收集 ViewModel 的分段数据流，拆分给各个 Adapter。
 */
private class CollectSectionsCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    suspend operator fun CoroutineScope.invoke() {
        // Kind 0 selects the video workspace branch; collecting suspends until the flow completes.
        activity.viewModel.statusFlow.collect(SectionCollector(0, activity))
    }
}
