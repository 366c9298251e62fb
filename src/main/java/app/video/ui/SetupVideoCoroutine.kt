package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the preview state through repeatOnLifecycle while the activity is started.
 */
internal class SetupVideoCoroutine(private val activity: WatchFaceVideoWorkspaceActivity) : suspend (CoroutineScope) -> Unit {
    /** Launched from onCreate with no completion of its own: launch gives it the coroutine's. */
    constructor(activity: WatchFaceVideoWorkspaceActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { CollectPreviewStateTask(activity).execute() }
    }
}
