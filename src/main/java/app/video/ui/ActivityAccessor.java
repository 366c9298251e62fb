/*
 * Resolves each value from the activity at the moment invoke runs, not at construction, so it
 * reflects the activity's current factory, store or extras; super(0) marks it as a zero-argument
 * lambda.
 */
package app.video.ui;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies one view model dependency for the video workspace by kind: 0 factory, 1 store,
 * otherwise creation extras.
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
                        return this.activity.getDefaultViewModelProviderFactory();
                    case 1:
                        return this.activity.getViewModelStore();

                    // Any kind other than 0 or 1, negatives included, falls through to the
                    // creation extras.
                    default:
                        return this.activity.getDefaultViewModelCreationExtras();
                }
            }
}
