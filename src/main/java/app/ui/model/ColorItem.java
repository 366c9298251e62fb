/*
 * Holds a named colour as an ARGB int with an id. The constructor takes argb before name, unlike
 * the field order, so callers must keep that order. id and name are null-checked; equals and
 * hashCode cover all three fields.
 */
package app.ui.model;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringFormats;

public final class ColorItem {
    public final String id;
    public final String name;
    public final int argb;

    public ColorItem(String id, int argb, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.argb = argb;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorItem)) {
            return false;
        }
        ColorItem other = (ColorItem) o;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return argb == other.argb;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode() * 31;
        result = StringFormats.addHashAndMultiply(name, result, 31);
        // The colour value is added last without a further multiply.
        return Integer.hashCode(argb) + result;
    }

    @Override
    public final String toString() {
        return "ColorItem(id=" + id + ", name=" + name + ", argb=" + argb + ")";
    }
}
