package app.video.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import com.dw.watchtools.databinding.WorkspaceBinding;
import com.dw.watchtools.ui.view.VideoPreviewView;
import watchface.model.Content;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Receives launcher results: mode 0 handles permission grants, any other mode a picked video
 * result.
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    public final int mode;
    public final WatchFaceVideoWorkspaceActivity activity;

    public ActivityResultHandler(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, int i) {
        this.mode = i;
        this.activity = watchFaceVideoWorkspaceActivity;
    }

    // The result launcher calls f() under its real name.
    @Override
    public final void onActivityResult(Object obj) {
        f(obj);
    }

    public final void f(Object obj) {
        PermissionRequestAction permissionRequestAction;
        switch (this.mode) {
            case 0:
                Map results = (Map) obj;
                int i = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Collection collectionValues = results.values();
                // The pending action only runs when every requested permission was granted.
                if (collectionValues == null || !collectionValues.isEmpty()) {
                    Iterator it = collectionValues.iterator();
                    while (it.hasNext()) {
                        if (!((Boolean) it.next())) {
                            Toast.makeText(activity, 2131886316, 0).show();
                            // Cleared on denial so a later grant cannot run a stale action.
                            activity.previewTask = null;
                            return;
                        }
                    }
                }
                permissionRequestAction = activity.previewTask;
                if (permissionRequestAction != null) {
                    permissionRequestAction.c();
                }
                // Cleared after running so the action fires at most once per request.
                activity.previewTask = null;
                return;
            default:
                int i2 = WatchFaceVideoWorkspaceActivity.initFlag;
                ActivityResult result = (ActivityResult) obj;
                WatchFaceVideoWorkspaceActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Only RESULT_OK with a data URI is used; cancelled or empty results are ignored.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            WorkspaceBinding workspaceBinding = activity2.binding;
                            if (workspaceBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Shows the preview at once, before the import job finishes in the
                            // background.
                            VideoPreviewView.loadSource((VideoPreviewView) workspaceBinding.previewView, new Content(data));
                            activity2.getViewModel().getSourceState().setValue(new Content(data));
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WatchFaceVideoImportJob(activity2, data));
                        }
                    }
                }
                return;
        }
    }
}
