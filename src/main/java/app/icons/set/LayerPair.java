/*
 * Pairs a background and a foreground Drawable, either of which may be null, and compares, hashes
 * and prints them as one value.
 */
package app.icons.set;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class LayerPair {
    public final Drawable bg;
    public final Drawable fg;

    public LayerPair(Drawable bg, Drawable fg) {
        this.bg = bg;
        this.fg = fg;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LayerPair)) {
            return false;
        }
        LayerPair other = (LayerPair) object;
        Drawable otherBg = other.bg;
        // bg is checked first, then fg; two nulls count as equal.
        if (!Intrinsics.areEqual(this.bg, otherBg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fg, other.fg)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Drawable drawable = this.bg;
        int fgHash = 0;
        // With a bg hash of 2 and an fg hash of 5, the result is 2 * 31 + 5 = 67. A null on either
        // side contributes 0.
        int result = (drawable == null ? 0 : drawable.hashCode()) * 31;
        drawable = this.fg;
        if (drawable != null) {
            fgHash = drawable.hashCode();
        }
        return result + fgHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayerPair(bg=");
        sb.append(this.bg);
        sb.append(", fg=");
        sb.append(this.fg);
        sb.append(")");
        return sb.toString();
    }
}
