/*
 * Receives two kinds of results for the video workspace, chosen by mode. With mode 0 the result is
 * from a permission request: a map whose Boolean values say which permissions were granted. With
 * any other mode it is an activity result carrying a picked video. The permission path runs the
 * activity's pendingAction, which WorkspaceActionHandler stores before requesting permissions, and
 * clears it either way so a later result cannot run it. The picked-video path shows the URI in the
 * preview, publishes it to the view model's source state and starts an import job.
 */
package app.video.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import com.dw.watchtools.databinding.WorkspaceBinding;
import com.dw.watchtools.ui.view.VideoPreviewView;
import watchface.model.Content;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int mode;
    public final WatchFaceVideoWorkspaceActivity activity;

    public ActivityResultHandler(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, int mode) {
        this.mode = mode;
        this.activity = watchFaceVideoWorkspaceActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PermissionRequestAction permissionRequestAction;
        switch (this.mode) {
            case 0:
                Map results = (Map) obj;
                Collection grants = results.values();
                // The pending action only runs when every requested permission was granted.
                if (grants == null || !grants.isEmpty()) {
                    // An empty map skips this loop, so a result with no entries still runs the
                    // pending action.
                    Iterator it = grants.iterator();
                    while (it.hasNext()) {
                        if (!((Boolean) it.next())) {
                            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                            activity.pendingAction = null;
                            return;
                        }
                    }
                }
                permissionRequestAction = activity.pendingAction;
                if (permissionRequestAction != null) {
                    permissionRequestAction.invoke();
                }
                activity.pendingAction = null;
                return;
            default:
                ActivityResult result = (ActivityResult) obj;
                // A cancelled pick, or a result without data or a URI, leaves the preview and view
                // model unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            WorkspaceBinding workspaceBinding = activity.binding;
                            if (workspaceBinding == null) {
                                // Reaching here before the activity has created its binding throws
                                // instead of loading the preview.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((VideoPreviewView) workspaceBinding.player).loadSource(new Content(data));
                            activity.getViewModel().getSourceState().setValue(new Content(data));
                            // The import job runs in the activity's lifecycle scope, so it is
                            // cancelled if the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchFaceVideoImportJob(activity, data));
                        }
                    }
                }
                return;
        }
    }
}
