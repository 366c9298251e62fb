package app.compat;

import androidx.core.graphics.Insets;

/**
 * The part of a copy of AndroidX's WindowInsetsCompat that its public API carries: the per-API
 * implementations it wrapped are package-private in androidx.core.
 */
public final class WindowInsetsCompat {

    /**
     * Subtracts the given amounts from each side, clamped at zero, so a side never goes negative;
     * for example left 10 minus 15 gives 0.
     */
    public static Insets consumeInsets(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        // Returns the same instance only when nothing changed, for example when every amount is 0.
        return (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) ? insets : Insets.of(newLeft, newTop, newRight, newBottom);
    }
}
