/*
 * Resolves a tapped media item into a drawable for the preferred language and, when it resolves,
 * switches the workspace into edit mode and places the drawable on the sticker board.
 * StickerImageLoadJob wraps this as a coroutine block.
 */
package app.video.ui

import app.ui.model.MediaItem
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import com.dw.watchtools.ui.view.StickerBoardViewBak2
import kotlinx.coroutines.CoroutineScope

internal suspend fun WatchFaceWorkspaceActivity.stickerImageLoadJob(
    imageSource: MediaItem
) {
    val viewModel = this@stickerImageLoadJob.viewModel
    val language = this@stickerImageLoadJob.preferredLanguage.value
    // A null drawable ends the job before edit mode is entered, so an item that does not resolve
    // leaves the screen unchanged.
    val drawable = viewModel.resolveIcon(imageSource, language)
        ?: return
    this@stickerImageLoadJob.enterEditMode()
    val binding = this@stickerImageLoadJob.binding
    StickerBoardViewBak2.addSticker(binding.stickerBoard, drawable)
}

/** The job as a coroutine block, launched when a sticker of the grid is tapped. */
internal class StickerImageLoadJob(private val activity: WatchFaceWorkspaceActivity, private val item: MediaItem) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.stickerImageLoadJob(item)
}
