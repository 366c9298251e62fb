package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the picked image to the view model for import.
 */
internal suspend fun WatchFaceWorkspaceActivity.watchFaceUriLoadJob(uri: Uri) {
    val viewModel = this@watchFaceUriLoadJob.viewModel
    viewModel.removeImage(uri)
}

/** The job as a coroutine block, launched from a sticker's remove button. */
internal class WatchFaceUriLoadJob(private val activity: WatchFaceWorkspaceActivity, private val uri: Uri) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.watchFaceUriLoadJob(uri)
}
