package app.video.ui

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity

/**
 * 收集 ViewModel 的分段数据流，拆分给各个 Adapter。
 */
internal class CollectSectionsCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    suspend fun execute() {
        // Kind 0 selects the video workspace branch; collecting suspends until the flow completes.
        activity.viewModel.statusFlow.collect(SectionCollector(0, activity))
    }
}
