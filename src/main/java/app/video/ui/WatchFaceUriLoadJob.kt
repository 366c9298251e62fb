package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the picked image to the view model for import.
 */
internal class WatchFaceUriLoadJob(private val activity: WatchFaceWorkspaceActivity, private val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    val viewModel = activity.viewModel
    viewModel.importImage(uri)
    }
}
