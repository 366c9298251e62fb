/*
 * Sets the light status bar through window flags and the decor view's system UI visibility bits;
 * clearSystemUiFlags is shared with subclasses for turning a bit off.
 */
package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public class WindowFlagsController {
    public final Window window;

    public WindowFlagsController(Window window, SoftwareKeyboardControllerCompat softwareKeyboardController) {
        this.window = window;
    }

    public final void clearSystemUiFlags(int flag) {
        View decorView = this.window.getDecorView();
        // Masks out only the given bits; for example, clearing the light-status bit leaves
        // fullscreen and every other bit as it was.
        decorView.setSystemUiVisibility((~flag) & decorView.getSystemUiVisibility());
    }

    public final void setLightStatusBar(boolean isLight) {
        if (isLight) {
            // The light-status bit takes effect only when the window draws its own bar backgrounds
            // and is not translucent, so those flags are changed first.
            int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            this.window.clearFlags(flag);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // dark status bar icons for a light background
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
