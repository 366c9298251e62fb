package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity

internal class ApplyItemsTask(
    private val activity: WatchFaceWorkspaceActivity,
    private val items: ArrayList<Uri>
) {
    suspend fun execute() {
        // Hands the URIs to the view model without further checks.
        activity.viewModel.importUris(items)
    }
}
