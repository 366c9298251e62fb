/*
 * Concrete subclass with no added behaviour; it forwards the insets controller and the keyboard
 * controller to InsetsControllerApi30.
 */
package app.compat;

import android.view.WindowInsetsController;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class InsetsControllerCompat extends InsetsControllerApi30 {

    public InsetsControllerCompat(WindowInsetsController controller, SoftwareKeyboardControllerCompat softwareKeyboardController) {
        super(controller, softwareKeyboardController);
    }
}
