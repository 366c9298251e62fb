package app.video.ui

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * 收集 ViewModel 的分段数据流，拆分给各个 Adapter。
 */
internal class CollectSectionsCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    /** The scoped task's call: the collection below, on a scope of its own. */
    suspend fun execute() = coroutineScope { invoke() }

    suspend operator fun CoroutineScope.invoke() {
        // Kind 0 selects the video workspace branch; collecting suspends until the flow completes.
        activity.viewModel.categoryState.collect(SectionCollector(0, activity))
    }
}
