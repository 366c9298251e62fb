package app.icons.set;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

/**
 * Background and foreground layers of one element. Either layer may be null.
 */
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
        if (!Intrinsics.areEqual(this.bg, otherBg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fg, other.fg)) {
            return false;
        }
        return true;
    }

    /**
     * Null layers count as 0. Example with bg hash 2 and fg hash 3: 2*31+3 = 65. With both null
     * the hash is 0.
     */
    @Override
    public final int hashCode() {
        Drawable drawable = this.bg;
        int i = 0;
        int i1 = (drawable == null ? 0 : drawable.hashCode()) * 31;
        drawable = this.fg;
        if (drawable != null) {
            i = drawable.hashCode();
        }
        return i1 + i;
    }

    @Override
    public final String toString() {
        StringBuilder i = new StringBuilder("LayerPair(bg=");
        i.append(this.bg);
        i.append(", fg=");
        i.append(this.fg);
        i.append(")");
        return i.toString();
    }
}
