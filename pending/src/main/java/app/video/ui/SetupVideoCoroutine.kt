package app.video.ui

import androidx.lifecycle.h
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Registers a WatchFaceVideoLauncher built from the activity through activity.h.
 */
private class SetupVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    suspend operator fun CoroutineScope.invoke() {
        activity.h(WatchFaceVideoLauncher(activity))
    }
}
