package app.video.ui

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectStateTask(
    private val activity: WatchFaceWorkspaceActivity
) {
    suspend fun execute() {
        // Emissions that PreviewStateComparator finds equal are skipped; collectLatest cancels an
        // unfinished apply when a new state arrives.
        activity.viewModel.uiState
            .distinctUntilChanged { previousState, newState ->
                PreviewStateComparator().invoke(previousState, newState) as Boolean
            }
            .collectLatest { state ->
                ApplyPreviewState(activity).execute(state)
            }
    }
}
