/*
 * Deferred action that starts a watch-face job for a user-entered name once any needed permissions
 * are in place, returning Unit as a Kotlin no-argument function. The type chooses the job. Type 0
 * treats the host as the video workspace and launches a video setup job. Any other value treats
 * the host as the plain workspace and launches an export job. Each job runs in the host's
 * lifecycle scope.
 */
package app.video.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

public final class PermissionRequestAction implements Function0 {
    public final int type;
    public final AppCompatActivity activity;
    public final String name;

    public PermissionRequestAction(AppCompatActivity hostActivity, String name, int type) {
        this.type = type;
        this.activity = hostActivity;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String name = this.name;
        AppCompatActivity base = this.activity;
        switch (this.type) {
            case 0:
                // The type must match the host's class, or this cast throws ClassCastException.
                WatchFaceVideoWorkspaceActivity activity = (WatchFaceVideoWorkspaceActivity) base;
                Intrinsics.checkNotNullParameter(name, "$name");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchFaceVideoSetupJob(activity, name));
                return unit;
            default:
                WatchFaceWorkspaceActivity workspaceActivity = (WatchFaceWorkspaceActivity) base;
                Intrinsics.checkNotNullParameter(name, "$name");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(workspaceActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchFaceExportTask(workspaceActivity, name));
                return unit;
        }
    }
}
