/*
 * Sets or clears the light look of the navigation bar or the status bar, one flag per method. Each
 * method goes through WindowInsetsController.setSystemBarsAppearance with that single flag as the
 * mask.
 */
package platform;

import android.view.WindowInsetsController;

/**
 * Static wrappers that set or clear the light navigation and status bar appearance through a
 * WindowInsetsController (API 30).
 */
public abstract class AppearanceHelper {
    public static void setNavBarLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearNavBarLight(WindowInsetsController controller) {
        // Passing 0 under this mask clears only this flag and leaves the other appearance flags as
        // they were.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setStatusBarLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearStatusBarLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
