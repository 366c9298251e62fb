package app.component

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.background.FontRepository
import app.fontlayout.ResourceViewModel
import app.fontlayout.StickerViewModel
import app.media.StickerStore
import app.media.UserVideoStore
import app.media.VideoStore
import app.startup.StartupComponent
import app.video.ui.VideoWorkspaceInjector
import app.video.ui.WorkspaceInjector
import app.watchface.asset.WatchFaceRepository
import com.dw.watchtools.App
import com.dw.watchtools.service.AssertLauncherReposity
import com.google.gson.Gson
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import media.UserStickerStore

/**
 * The app's component, written by hand in place of the one Hilt's processor generates:
 * ApplicationComponentManager builds it once, through App's ComponentSupplier, and it hands the
 * app's shared objects to the screens.
 *
 * Hilt's runtime finds an activity's view-model factory (getDefaultViewModelProviderFactory) by
 * walking from the app through these entry points; the retained and the activity components are
 * this component itself, and each view model gets a ViewModelScope for its saved state.
 */
class AppComponent(val app: App) : StartupComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ActivityRetainedComponentBuilder, ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, VideoWorkspaceInjector, WorkspaceInjector {
    /** The watch-face assets under watchface_layouts/, read by both workspaces. */
    val repository: AssertLauncherReposity by lazy { WatchFaceRepository(app, Gson()) }
    /** The font images of the time and date block, for previews and the dial export. */
    val fontRepository by lazy { FontRepository(repository) }
    /**
     * Lazy, so it is built on first use and then shared by every view model this component makes.
     */
    val stickerStore by lazy { UserStickerStore(StickerStore(app)) }
    val videoStore by lazy { UserVideoStore(VideoStore(app)) }

    /** The workspaces' view models, each built with the shared objects. */
    fun viewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        StickerViewModel::class.java to Provider { StickerViewModel(app, repository, fontRepository, stickerStore, handle) },
        ResourceViewModel::class.java to Provider { ResourceViewModel(app, repository, fontRepository, videoStore) },
    )

    /**
     * Every builder and component that Hilt asks for is this same object. The holder and activity
     * passed in are not kept, so all screens share one set of objects.
     */
    override fun retainedComponentBuilder() = this
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
    override fun activityComponentBuilder() = this
    override fun activity(activity: Activity) = this
    override fun build() = this

    /**
     * mapValues never calls the providers; only the keys count, each marking a class as a Hilt
     * view model. The throwaway SavedStateHandle is therefore never handed to a view model.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels(SavedStateHandle()).mapValues { true }, ViewModelScope())

    /** One view model's component: the saved state it is built with. */
    inner class ViewModelScope : ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        // A fresh handle until Hilt passes in the view model's own through savedStateHandle.
        private var handle = SavedStateHandle()

        // Returns this builder so calls can chain. The handle is kept for the next
        // getHiltViewModelMap.
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build() = this
        // The map is built anew on each call, so every provider captures the handle that was set
        // last. StickerViewModel receives that handle; ResourceViewModel takes none.
        override fun getHiltViewModelMap() = viewModels(handle)
        // No view model here is built through assisted injection.
        override fun getHiltViewModelAssistedMap() = emptyMap<Class<*>, Any>()
    }
}
