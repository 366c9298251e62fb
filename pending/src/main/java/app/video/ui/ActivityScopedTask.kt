package app.video.ui

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.launch

/**
 * Runs the preview-state and sections collectors side by side for as long as S_2.h keeps this
 * block active.
 */
internal class ActivityScopedTask(
    private val activity: WatchFaceVideoWorkspaceActivity
) {
    suspend fun execute() {
        androidx.lifecycle.S_2.h(activity) {
            // Separate launches so neither collector blocks the other; each suspends indefinitely
            // while collecting.
            launch {
                CollectPreviewStateTask(activity).execute()
            }

            launch {
                CollectSectionsCoroutine(activity).execute()
            }
        }
    }
}
