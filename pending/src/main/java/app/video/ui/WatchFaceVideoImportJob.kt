package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity

/**
 * Wraps the single uri in a list for the multi-video import.
 */
private suspend fun WatchFaceVideoWorkspaceActivity.watchFaceVideoImportJob(uri: Uri) {
    val viewModel = this@watchFaceVideoImportJob.viewModel
    val uris = listOf(uri)
    viewModel.importVideos(uris)
}
