/*
 * Toggles light status bar and light navigation bar appearance in two ways at once: through the
 * legacy decor-view system UI flags on window, when one is set, and through AppearanceHelper with
 * the WindowInsetsController. Each setter ORs the flag in to turn it on and masks it out with its
 * complement to turn it off, so other visibility bits are left as they were.
 */
package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.SoftwareKeyboardControllerCompat;

import platform.AppearanceHelper;

public class InsetsControllerApi30 {

    /**
     * May be null, in which case only the controller path is used and the decor view is not
     * touched.
     */
    public Window window;

    public final WindowInsetsController controller;

    public InsetsControllerApi30(WindowInsetsController controller, SoftwareKeyboardControllerCompat softwareKeyboardController) {
        this.controller = controller;
    }

    public final void setLightNavigationBar(boolean isLight) {
        Window window = this.window;
        if (isLight) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }

            // The helper call runs whether or not a window is attached, so the controller path is
            // never skipped.
            AppearanceHelper.setNavBarLight(this.controller);
        } else {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
            }

            AppearanceHelper.clearNavBarLight(this.controller);
        }
    }

    public final void setLightStatusBar(boolean isLight) {
        Window window = this.window;
        if (isLight) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // As with the navigation bar, the controller is updated even when window is null.
            AppearanceHelper.setStatusBarLight(this.controller);
        } else {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }

            AppearanceHelper.clearStatusBarLight(this.controller);
        }
    }
}
