package app.component

import app.background.FontRepository
import app.media.StickerStore
import app.media.UserVideoStore
import app.media.VideoStore
import app.startup.StartupComponent
import app.watchface.asset.WatchFaceRepository
import com.dw.watchtools.App
import com.dw.watchtools.service.AssertLauncherReposity
import com.google.gson.Gson
import media.UserStickerStore

/**
 * The app's component, written by hand in place of the one Hilt's processor generates:
 * ApplicationComponentManager builds it once, through App's ComponentSupplier, and it hands the
 * app's shared objects to the screens.
 */
class AppComponent(val app: App) : StartupComponent {
    /** The watch-face assets under watchface_layouts/, read by both workspaces. */
    val repository: AssertLauncherReposity by lazy { WatchFaceRepository(app, Gson()) }
    /** The font images of the time and date block, for previews and the dial export. */
    val fontRepository by lazy { FontRepository(repository) }
    val stickerStore by lazy { UserStickerStore(StickerStore(app)) }
    val videoStore by lazy { UserVideoStore(VideoStore(app)) }
}
