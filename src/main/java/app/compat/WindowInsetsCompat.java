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
    public static Insets consumeInsets(Insets insets, int i, int i2, int i3, int i4) {
        int iMax = Math.max(0, insets.left - i);
        int iMax2 = Math.max(0, insets.top - i2);
        int iMax3 = Math.max(0, insets.right - i3);
        int iMax4 = Math.max(0, insets.bottom - i4);
        // Returns the same instance only when nothing changed, for example when every amount is 0.
        return (iMax == insets.left && iMax2 == insets.top && iMax3 == insets.right && iMax4 == insets.bottom) ? insets : Insets.of(iMax, iMax2, iMax3, iMax4);
    }
}
