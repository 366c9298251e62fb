/*
 * Runs setup for an activity once its context becomes available, with the step chosen by kind.
 * Kind 0 marks the video workspace as injected, kind 1 marks the sticker workspace as injected,
 * and any other kind restores the AppCompat delegate. The injected flags make the first two steps
 * run once per activity instance even if the listener fires again.
 */
package app.video.ui;

import android.content.Context;
import android.os.Bundle;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final int kind;
    public final AppCompatActivity owner;

    public ContextAvailableCallback(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.owner = appCompatActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 0: {
                WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity = (WatchFaceVideoWorkspaceActivity) this.owner;
                // The flag is set before the component is fetched, so a repeated callback does
                // nothing.
                if (!watchFaceVideoWorkspaceActivity.injected) {
                    watchFaceVideoWorkspaceActivity.injected = true;
                    ((VideoWorkspaceInjector) watchFaceVideoWorkspaceActivity.generatedComponent()).getClass();
                }
                return;
            }
            case 1: {
                WatchFaceHiltActivity watchFaceWorkspaceActivity = (WatchFaceWorkspaceActivity) this.owner;
                if (!watchFaceWorkspaceActivity.injectionDone) {
                    watchFaceWorkspaceActivity.injectionDone = true;
                    ((WorkspaceInjector) watchFaceWorkspaceActivity.generatedComponent()).getClass();
                }
                return;
            }
            default: {
                // Sets up the AppCompat delegate once a context is available.
                AppCompatActivity appCompatActivity = this.owner;
                // installViewFactory has to be in place before any view is inflated, so it runs as
                // soon as a context exists.
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                delegate.installViewFactory();
                // The saved bundle is consumed under the "androidx:appcompat" key, so it is handed
                // to the delegate once and is null on a fresh start.
                Bundle restored = appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(restored);
                return;
            }
        }
    }
}
