/*
 * Bundles three deferred actions behind one Kotlin no-argument function, with type deciding both
 * the work and what the target must be. Type 0 expects the video workspace: it takes the video
 * list out of selection mode, then opens the file chooser filtered to videos. Type 1 returns the
 * saved-state handles view model of a ViewModelStoreOwner. Any other type reports the
 * AppCompatActivity as fully drawn and returns null.
 */
package app.video.ui;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import app.gallery.MediaAdapter;
import app.media.MediaFilter;
import app.picker.FileChooserHelper;

public final class WorkspaceDeferredAction implements Function0 {
    public final int type;
    public final Object target;

    public WorkspaceDeferredAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                WatchFaceVideoWorkspaceActivity activity = (WatchFaceVideoWorkspaceActivity) obj;
                MediaAdapter mediaAdapter = activity.videoAdapter;
                if (mediaAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
                    throw null;
                }
                // The list is refreshed only when selection mode was on, so no redraw happens if
                // it was already off.
                if (mediaAdapter.selectionMode) {
                    mediaAdapter.selectionMode = false;
                    mediaAdapter.notifyDataSetChanged();
                }
                FileChooserHelper fileChooserHelper = activity.fileChooser;
                if (fileChooserHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fileChooser");
                    throw null;
                }
                fileChooserHelper.pick(MediaFilter.VIDEOS);
                return unit;
            case 1:
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner) obj);
            case 2:
            default:
                ((AppCompatActivity) obj).reportFullyDrawn();
                return null;
        }
    }
}
