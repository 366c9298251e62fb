package app.video.ui;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

/**
 * Work run once storage permissions are in place; type 0 sets up a video face, any other type
 * exports a normal face.
 */
public final class PermissionRequestAction implements Z2.a_2 {
    public final int type;
    public final h.i activity;
    public final String name;

    public PermissionRequestAction(h.i hostActivity, String str, int i) {
        this.type = i;
        this.activity = hostActivity;
        this.name = str;
    }

    @Override
    public final Object c() {
        N2.i unit = N2.i.a;
        String name = this.name;
        h.i base = this.activity;
        switch (this.type) {
            case 0:
                int i = WatchFaceVideoWorkspaceActivity.initFlag;
                // The host must be the activity type matching type, or this cast throws.
                WatchFaceVideoWorkspaceActivity activity = (WatchFaceVideoWorkspaceActivity) base;
                a3.h_2.e(activity, "this$0");
                a3.h_2.e(name, "$name");
                // Launched in the activity lifecycle scope, so it is cancelled when the activity
                // is destroyed.
                j3.u_2.k(androidx.lifecycle.S_2.e(activity), null, 0, new WatchFaceVideoSetupJob(activity, name, null), 3);
                return unit;
            default:
                int i2 = WatchFaceWorkspaceActivity.initFlag;
                WatchFaceWorkspaceActivity activity2 = (WatchFaceWorkspaceActivity) base;
                a3.h_2.e(activity2, "this$0");
                a3.h_2.e(name, "$name");
                j3.u_2.k(androidx.lifecycle.S_2.e(activity2), null, 0, new WatchFaceExportTask(activity2, name, null), 3);
                return unit;
        }
    }
}
