package app.video.ui;

import android.os.Bundle;
import android.support.v4.media.session.CompatUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import appcompat.AppCompatActivity;
import componentactivity.ComponentActivity;
import componentmanager.GeneratedComponentManager;
import components.ComponentManager;
import components.RetainedComponentViewModel;
import intrinsics.Reflection;
import shared.LoadingBinding;
import viewmodel.CreationExtras;

/**
 * Base activity that lazily owns a component manager and, when the application hosts components,
 * keeps creation extras on a retained holder.
 */
public abstract class WatchFaceHiltActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injectionDone = false;
    public LoadingBinding scaler;

    public WatchFaceHiltActivity() {
        // Registered in the constructor so injection runs on the first context availability,
        // before onCreate body code.
        addOnContextAvailableListener(new ContextAvailableCallback((WatchFaceWorkspaceActivity) this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CompatUtils.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hands the creation extras to the retained holder when the application hosts the component.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The retained holder comes from a view model, so it survives configuration changes
            // while this activity does not.
            ComponentManager retainedManager = (ComponentManager) getComponentManager().delegate;
            LoadingBinding holder = ((RetainedComponentViewModel) ComponentManager.getViewModelProvider(retainedManager.owner, (ComponentActivity) retainedManager.delegate).get(Reflection.getOrCreateKotlinClass(RetainedComponentViewModel.class))).savedStateHandleHolder;
            this.scaler = holder;
            // Extras are filled only if absent, so a recreated activity keeps those set by the
            // first instance.
            if ((CreationExtras) holder.extras == null) {
                holder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LoadingBinding loadingBinding = this.scaler;
        if (loadingBinding != null) {
            // Extras are dropped on destroy so the retained holder does not keep this activity's
            // extras.
            loadingBinding.extras = null;
        }
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking; the field is volatile so a manager built under the lock is seen
        // by other threads.
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
