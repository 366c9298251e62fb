package app.video.ui;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import app.gallery.MediaAdapter;
import app.media.MediaFilter;
import components.FileChooserHelper;

/**
 * Parameterless deferred action; type says what target holds and how to use it.
 */
public final class WorkspaceDeferredAction implements Z2.a_2 {
    public final int type;
    public final Object target;

    public WorkspaceDeferredAction(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object c() {
        N2.i unit = N2.i.a;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                int i = WatchFaceVideoWorkspaceActivity.initFlag;
                WatchFaceVideoWorkspaceActivity activity = (WatchFaceVideoWorkspaceActivity) obj;
                a3.h_2.e(activity, "this$0");
                MediaAdapter mediaAdapter = activity.videoAdapter;
                if (mediaAdapter == null) {
                    a3.h_2.g("videoAdapter");
                    throw null;
                }
                // Leaves edit mode before picking so the list is not left in edit state under the
                // picker.
                if (mediaAdapter.editMode) {
                    mediaAdapter.editMode = false;
                    mediaAdapter.a_3.b();
                }
                FileChooserHelper fileChooserHelper = activity.imagesPicker;
                if (fileChooserHelper == null) {
                    a3.h_2.g("imagesPicker");
                    throw null;
                }
                fileChooserHelper.pick(MediaFilter.VIDEOS);
                return unit;
            case 1:
                return androidx.lifecycle.S_2.f((androidx.lifecycle.e0_2) obj);
            case 2:
                ((h.i) obj).reportFullyDrawn();
                // Returns null instead of Unit for this type.
                return null;
            default:
                r1.d_2 registry = (r1.d_2) obj;
                registry.f().a(new r1.a_2(registry, 0));
                return unit;
        }
    }
}
