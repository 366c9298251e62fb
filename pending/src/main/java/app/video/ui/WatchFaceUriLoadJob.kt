package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity

/**
 * Hands the picked image to the view model for import.
 */
internal suspend fun WatchFaceWorkspaceActivity.watchFaceUriLoadJob(uri: Uri) {
    val viewModel = this@watchFaceUriLoadJob.viewModel
    viewModel.importImage(uri)
}
