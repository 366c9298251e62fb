/*
 * Shared click listener whose kind picks one of seven actions on the target object. The target
 * must have the type that its case casts to, or the click throws ClassCastException. Kinds 0 and 1
 * run the privacy dialog's cancel and agree actions and skip a null target. Kind 2 sends a back
 * press through the activity's dispatcher. Kinds 3 and 4 leave selection or edit mode in the
 * workspace activities. Kinds 5 and 6 invoke callbacks held by the gallery adapters.
 */
package privacy;

import app.video.ui.ImagesPickerAction;
import app.video.ui.MainActivityAction;

import android.view.View;

import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.gallery.MediaAdapter;
import app.gallery.SelectionAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its type depends on kind; each case casts it.
     */
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 6 have their own cases; any other value does nothing.
        switch (this.kind) {
            case 0:
                MainActivityAction cancelAction = (MainActivityAction) this.target;
                // A dialog built without a cancel action simply ignores the tap.
                if (cancelAction != null) {
                    cancelAction.invoke();
                    return;
                }
                return;
            case 1:
                MainActivityAction agreeAction = (MainActivityAction) this.target;
                if (agreeAction != null) {
                    agreeAction.invoke();
                    return;
                }
                return;
            case 2:
                VideoCutActivity baseActivity = (VideoCutActivity) this.target;
                // Going through the dispatcher lets any registered back callbacks handle the press
                // before the default behaviour.
                baseActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 3:
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity = (WatchFaceVideoWorkspaceActivity) this.target;
                MediaAdapter mediaAdapter = watchFaceVideoWorkspaceActivity.videoAdapter;
                if (mediaAdapter == null) {
                    // An unset videoAdapter throws UninitializedPropertyAccessException; the
                    // following throw is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                    throw null;
                } else if (mediaAdapter.selectionMode) {
                    mediaAdapter.selectionMode = false;
                    mediaAdapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            case 4:
                WatchFaceWorkspaceActivity watchFaceWorkspaceActivity = (WatchFaceWorkspaceActivity) this.target;
                // Edit mode is exited before the adapter is checked, so that step has already run
                // even if the missing adapter then throws.
                watchFaceWorkspaceActivity.exitEditMode();
                SelectionAdapter selectionAdapter = watchFaceWorkspaceActivity.gridAdapter;
                if (selectionAdapter != null) {
                    selectionAdapter.setActivated(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                    throw null;
                }
            case 5:
                SelectionAdapter selectionAdapter2 = (SelectionAdapter) this.target;
                ((ImagesPickerAction) selectionAdapter2.handler).invoke();
                return;
            case 6:
                MediaAdapter mediaAdapter2 = (MediaAdapter) this.target;
                mediaAdapter2.itemListener.invoke();
                return;
        }
    }
}
