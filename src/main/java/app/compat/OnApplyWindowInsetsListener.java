/*
 * Callback taking a view and its WindowInsetsCompat and returning a WindowInsetsCompat.
 */
package app.compat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat);
}
