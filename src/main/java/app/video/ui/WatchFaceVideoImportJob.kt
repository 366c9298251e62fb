package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the single uri in a list for the multi-video import.
 */
private suspend fun WatchFaceVideoWorkspaceActivity.watchFaceVideoImportJob(uri: Uri) {
    val viewModel = this@watchFaceVideoImportJob.viewModel
    val uris = listOf(uri)
    viewModel.importVideos(uris)
}

/** The job as a coroutine block, launched when the edit screen returns a video. */
internal class WatchFaceVideoImportJob(private val activity: WatchFaceVideoWorkspaceActivity, private val uri: Uri) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.watchFaceVideoImportJob(uri)
}
