package app.video.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.view.VideoPreviewView;

import components.WorkspaceBinding;
import watchface.model.Content;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Receives launcher results: mode 0 handles permission grants, any other mode a picked video
 * result.
 */
public final class ActivityResultHandler implements e.b_2 {
    public final int mode;
    public final WatchFaceVideoWorkspaceActivity activity;

    public ActivityResultHandler(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, int i) {
        this.mode = i;
        this.activity = watchFaceVideoWorkspaceActivity;
    }

    @Override
    public final void f(Object obj) {
        PermissionRequestAction permissionRequestAction;
        switch (this.mode) {
            case 0:
                Map results = (Map) obj;
                int i = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity activity = this.activity;
                a3.h_2.e(activity, "this$0");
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
                e.a_2 result = (e.a_2) obj;
                int i2 = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity activity2 = this.activity;
                a3.h_2.e(activity2, "this$0");
                // Only RESULT_OK with a data URI is used; cancelled or empty results are ignored.
                if (result.a == -1) {
                    Intent intent = result.b;
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            WorkspaceBinding workspaceBinding = activity2.binding;
                            if (workspaceBinding == null) {
                                a3.h_2.g("binding");
                                throw null;
                            }
                            // Shows the preview at once, before the import job finishes in the
                            // background.
                            VideoPreviewView.loadSource((VideoPreviewView) workspaceBinding.previewView, new Content(data));
                            j3.u_2.k(androidx.lifecycle.S_2.e(activity2), null, 0, new WatchFaceVideoImportJob(activity2, data, null), 3);
                        }
                    }
                }
                return;
        }
    }
}
