package app.video.ui

import app.items.MediaItem
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import com.dw.watchtools.ui.view.StickerBoardViewBak2

/**
 * Returns without entering edit mode when no icon resolves, so a failed lookup leaves the board
 * unchanged.
 */
internal suspend fun WatchFaceWorkspaceActivity.stickerImageLoadJob(
    imageSource: MediaItem
) {
    val viewModel = this@stickerImageLoadJob.viewModel
    val s = this@stickerImageLoadJob.dispatcher.value
    val drawable = viewModel.resolveIcon(imageSource, s)
        ?: return
    this@stickerImageLoadJob.enterEditMode()
    val binding = this@stickerImageLoadJob.binding
    StickerBoardViewBak2.addSticker(binding.stickerBoard, drawable)
}
