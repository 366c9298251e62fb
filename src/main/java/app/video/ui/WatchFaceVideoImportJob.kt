package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the single uri in a list for the multi-video import.
 */
internal class WatchFaceVideoImportJob(private val activity: WatchFaceVideoWorkspaceActivity, private val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    val viewModel = activity.viewModel
    val uris = listOf(uri)
    viewModel.importVideos(uris)
    }
}
