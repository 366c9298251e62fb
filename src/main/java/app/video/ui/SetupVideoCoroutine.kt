package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Registers a WatchFaceVideoLauncher built from the activity through activity.h.
 */
private class SetupVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) {
    suspend operator fun CoroutineScope.invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { CollectPreviewStateTask(activity).execute() }
    }
}

/** The block the video workspace launches from onCreate; launch supplies the completion. */
internal fun SetupVideoCoroutine(activity: WatchFaceVideoWorkspaceActivity, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { with(SetupVideoCoroutine(activity)) { invoke() } }
