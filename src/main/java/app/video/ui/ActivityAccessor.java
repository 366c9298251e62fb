package app.video.ui;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy accessor whose kind picks settings (0), overlay (1) or layout (any other value) from the
 * activity.
 */
public final class ActivityAccessor extends Lambda implements Function0 {

  public final int kind;
  public final WatchFaceVideoWorkspaceActivity activity;

  public ActivityAccessor(WatchFaceVideoWorkspaceActivity activity, int value) {
    super(0);
    this.kind = value;
    this.activity = activity;
  }

    @Override
     public final Object invoke() {
                switch (this.kind) {
                    case 0:
                        return this.activity.getSettings();
                    case 1:
                        return this.activity.getOverlay();

                    default:
                        return this.activity.getLayout();
                }
            }
}
