/*
 * Zero-argument action on the workspace activity, chosen by kind: kind 0 opens the image picker
 * with the IMAGES filter, and any other kind returns the preferred language from DialConfigUtil.
 */
package app.video.ui;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.media.DialConfigUtil;
import app.media.MediaFilter;
import app.picker.FileChooserHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ImagesPickerAction implements Function0 {

   public final int kind;

   public final WatchFaceWorkspaceActivity activity;

   public ImagesPickerAction(WatchFaceWorkspaceActivity activity, int kind) {
                this.kind = kind;
                this.activity = activity;
            }
       @Override
    public final Object invoke() {

  WatchFaceWorkspaceActivity activity = this.activity;
                switch (this.kind) {
                    case 0:

                        FileChooserHelper imagesPicker = activity.imagesPicker;
                        if (imagesPicker != null) {
                            // Requires imagesPicker to be set on the activity; if it is still
                            // null, the call throws instead of silently doing nothing.
                            imagesPicker.pick(MediaFilter.IMAGES);
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("imagesPicker");
                        throw null;

                    default:

                        // Unlike kind 0, this branch returns a value rather than Unit, so callers
                        // must know which kind they hold.
                        return DialConfigUtil.getPreferredLanguage(activity);
                }
            }
}
