/*
 * Base activity that wires the sticker workspace into Hilt. It creates its component manager
 * lazily under a lock, registers the injection listener in its constructor, and wraps the default
 * ViewModel factory with Hilt's. It also ties a SavedStateHandleHolder to the activity's lifetime,
 * giving it creation extras in onCreate and clearing it in onDestroy.
 */
package app.video.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class WatchFaceHiltActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injectionDone = false;
    public SavedStateHandleHolder componentHolder;

    public WatchFaceHiltActivity() {
        // Registered in the constructor so the listener fires during onCreate, when the context
        // first becomes available; the cast means this base can serve only the workspace activity
        // subclass.
        addOnContextAvailableListener(new ContextAvailableCallback((WatchFaceWorkspaceActivity) this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hands the creation extras to the retained holder when the application hosts the component.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.componentHolder = holder;
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.componentHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each building a manager.
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
