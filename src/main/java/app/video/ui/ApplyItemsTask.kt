/*
 * Passes the given URIs to the workspace view model's importUris from a coroutine, as one list in
 * the order received.
 */
package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

internal class ApplyItemsTask(
    private val activity: WatchFaceWorkspaceActivity,
    private val items: ArrayList<Uri>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        activity.viewModel.importUris(items)
    }
}
