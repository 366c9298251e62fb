package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the activity's watchFaceVideoLauncher while the activity is started.
 */
internal class SetupVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { activity.watchFaceVideoLauncher() }
    }
}
