/*
 * Adds light navigation bar control to WindowFlagsController, following the same flag steps as its
 * status bar setter.
 */
package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class NavigationBarController extends WindowFlagsController {

    public NavigationBarController(Window window, SoftwareKeyboardControllerCompat softwareKeyboardController) {
        super(window, softwareKeyboardController);
    }

    public final void setLightNavigationBar(boolean isLight) {
        if (isLight) {
            // Translucency is cleared and bar backgrounds are enabled before the light bit is set,
            // because the platform honours that bit only under those window flags.
            int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            this.window.clearFlags(flag);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // dark navigation bar icons for a light background
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            // Turning it off clears only the light bit and leaves the window flags as they were
            // set.
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
