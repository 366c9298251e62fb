/*
 * Groups four optional Drawables into a value object with field-by-field equals, a 31-based
 * hashCode and a readable toString. No argument is checked, so any of the four may be null.
 */
package app.icons.set;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class IconSet {
    public final Drawable power;
    public final Drawable step;
    public final Drawable calories;
    public final Drawable heart;

    public IconSet(Drawable power, Drawable step, Drawable calories, Drawable heart) {
        this.power = power;
        this.step = step;
        this.calories = calories;
        this.heart = heart;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IconSet)) {
            return false;
        }
        // Drawables are compared with Intrinsics.areEqual, so two nulls match; otherwise the
        // Drawable's own equals decides. The first differing field ends the check.
        IconSet other = (IconSet) object;
        Drawable otherPower = other.power;
        if (!Intrinsics.areEqual(this.power, otherPower)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.step, other.step)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.calories, other.calories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.heart, other.heart)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Drawable drawable = this.power;
        int heartHash = 0;
        // A null field counts as 0, so with every field null the result is 0. heartHash starts at
        // 0 for the same reason, before the heart check below.
        int result = (drawable == null ? 0 : drawable.hashCode()) * 31;
        drawable = this.step;
        result = (result + (drawable == null ? 0 : drawable.hashCode())) * 31;
        drawable = this.calories;
        result = (result + (drawable == null ? 0 : drawable.hashCode())) * 31;
        drawable = this.heart;
        if (drawable != null) {
            heartHash = drawable.hashCode();
        }
        return result + heartHash;
    }

    @Override
    public final String toString() {
        // Null fields print as the word null.
        StringBuilder sb = new StringBuilder("IconSet(power=");
        sb.append(this.power);
        sb.append(", step=");
        sb.append(this.step);
        sb.append(", calories=");
        sb.append(this.calories);
        sb.append(", heart=");
        sb.append(this.heart);
        sb.append(")");
        return sb.toString();
    }
}
