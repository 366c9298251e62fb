package app.video.ui

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity

internal class StartCollectTask(
    private val activity: WatchFaceWorkspaceActivity
) {
    suspend fun execute() {
        // Collection is scoped to the activity through S_2.h, which ends it with that scope.
        androidx.lifecycle.S_2.h(activity) {
            CollectStateTask(activity).execute()
        }
    }
}
