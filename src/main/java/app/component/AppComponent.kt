package app.component

import app.startup.StartupComponent
import com.dw.watchtools.App

/**
 * The app's component, written by hand in place of the one Hilt's processor generates:
 * ApplicationComponentManager builds it once, through App's ComponentSupplier, and it hands the
 * app's shared objects to the screens.
 */
class AppComponent(val app: App) : StartupComponent
