package app.compat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import graphics.Insets;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Wraps platform WindowInsets behind a per-API implementation chosen once at construction, so
 * callers never branch on SDK level themselves.
 */
public final class WindowInsetsCompat {
    public static WindowInsetsCompat CONSUMED;
    public final WindowInsetsImpl impl;

    public WindowInsetsCompat(WindowInsets windowInsets) {
        WindowInsetsImpl windowInsetsImplBase;
        // Checks run newest first, so each device gets the most specific implementation its SDK
        // level supports.
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            windowInsetsImplBase = new WindowInsetsImplApi30(this, windowInsets);
        } else if (i >= 29) {
            windowInsetsImplBase = new WindowInsetsImplApi29(this, windowInsets);
        } else if (i >= 28) {
            windowInsetsImplBase = new WindowInsetsImplApi28(this, windowInsets);
        } else {
            windowInsetsImplBase = new WindowInsetsImplBase(this, windowInsets);
        }
        this.impl = windowInsetsImplBase;
    }

    /**
     * Subtracts the given amounts from each side, clamped at zero, so a side never goes negative;
     * for example left 10 minus 15 gives 0.
     */
    public static Insets consumeInsets(Insets insets, int i, int i2, int i3, int i4) {
        int iMax = Math.max(0, insets.left - i);
        int iMax2 = Math.max(0, insets.top - i2);
        int iMax3 = Math.max(0, insets.right - i3);
        int iMax4 = Math.max(0, insets.bottom - i4);
        // Returns the same instance only when every clamped result equals the amount subtracted,
        // not when nothing changed; for example left 20 minus 10 gives 10, which matches, so the
        // original comes back.
        return (iMax == i && iMax2 == i2 && iMax3 == i3 && iMax4 == i4) ? insets : Insets.of(iMax, iMax2, iMax3, iMax4);
    }

    public static WindowInsetsCompat attachWindowInsets(View view, WindowInsets windowInsets) {
        // Throws before any wrapping, so a null platform object never reaches an implementation.
        Objects.requireNonNull(windowInsets);
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(windowInsets);
        // Root insets and root view are recorded only for a view already attached to a window;
        // otherwise the wrapper is returned without them.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap weakHashMap = ViewTagHolder.tags;
            WindowInsetsCompat rootWindowInsets = RootInsetsHelper.getRootWindowInsets(view);
            WindowInsetsImpl windowInsetsImpl = windowInsetsCompat.impl;
            windowInsetsImpl.setRootWindowInsets(rootWindowInsets);
            windowInsetsImpl.setRootView(view.getRootView());
        }
        return windowInsetsCompat;
    }

    public final int getBottom() {
        return this.impl.getInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getInsets().left;
    }

    public final int getRight() {
        return this.impl.getInsets().right;
    }

    public final int getTop() {
        return this.impl.getInsets().top;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        // Equality delegates entirely to the implementations, so two wrappers match when their
        // impls do.
        return Objects.equals(this.impl, ((WindowInsetsCompat) obj).impl);
    }

    public final WindowInsets toWindowInsets() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // Only platform-backed implementations hold a WindowInsets to return; any other
        // implementation yields null.
        if (windowInsetsImpl instanceof WindowInsetsImplPlatform) {
            return ((WindowInsetsImplPlatform) windowInsetsImpl).platformInsets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        if (windowInsetsImpl == null) {
            return 0;
        }
        return windowInsetsImpl.hashCode();
    }

    /**
     * Builds a wrapper around a base implementation with no platform insets, which toWindowInsets
     * then cannot return.
     */
    public WindowInsetsCompat() {
        this.impl = new WindowInsetsImpl(this);
    }

    static {
        // The shared consumed instance comes from the API 30 implementation on SDK 30 and later,
        // and from the base implementation below that.
        if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = WindowInsetsImplApi30.CONSUMED;
        } else {
            CONSUMED = WindowInsetsImpl.CONSUMED;
        }
    }
}
