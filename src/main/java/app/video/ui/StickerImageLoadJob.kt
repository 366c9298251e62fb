package app.video.ui

import app.ui.model.MediaItem
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import com.dw.watchtools.ui.view.StickerBoardViewBak2
import kotlinx.coroutines.CoroutineScope

/**
 * Returns without entering edit mode when no icon resolves, so a failed lookup leaves the board
 * unchanged.
 */
internal class StickerImageLoadJob(
    private val activity: WatchFaceWorkspaceActivity,
    private val imageSource: MediaItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    val viewModel = activity.viewModel
    val s = activity.dispatcher.value
    val drawable = viewModel.resolveIcon(imageSource, s)
        ?: return
    activity.enterEditMode()
    val binding = activity.binding
    StickerBoardViewBak2.addSticker(binding.stickerBoard, drawable)
    }
}
