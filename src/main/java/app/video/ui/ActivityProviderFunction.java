/*
 * Supplies one of three ViewModel inputs from the same workspace activity, chosen by kind at
 * construction: its default factory, its ViewModel store, or its default creation extras. Each
 * invoke reads the value from the activity again rather than caching it.
 */
package app.video.ui;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProviderFunction extends Lambda implements Function0 {
    public final int kind;
    public final WatchFaceWorkspaceActivity activity;

    public ActivityProviderFunction(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = watchFaceWorkspaceActivity;
    }

    @Override
    public final Object invoke() {
        WatchFaceWorkspaceActivity watchFaceWorkspaceActivity = this.activity;
        // Any kind other than 0 or 1 falls through to the creation extras.
        switch (this.kind) {
            case 0:
                return watchFaceWorkspaceActivity.getDefaultViewModelProviderFactory();
            case 1:
                return watchFaceWorkspaceActivity.getViewModelStore();
            default:
                return watchFaceWorkspaceActivity.getDefaultViewModelCreationExtras();
        }
    }
}
