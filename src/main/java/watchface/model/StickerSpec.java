/*
 * A sticker image source with an x and y position and a visibility flag, compared and hashed by
 * all four fields.
 */
package watchface.model;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringFormats;

public final class StickerSpec {
    private final boolean show;
    private final String src;
    private final int x;
    private final int y;

    public StickerSpec(String src, int x, int y) {
        Intrinsics.checkNotNullParameter(src, "src");
        this.src = src;
        this.x = x;
        this.y = y;
        // show is always true for every instance, so it never makes two specs unequal; only src, x
        // and y can differ.
        this.show = true;
    }

    public final boolean isShow() {
        return this.show;
    }

    public final String getSrc() {
        return this.src;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerSpec)) {
            return false;
        }
        StickerSpec other = (StickerSpec) o;
        // src is compared first; because it is non-null by construction, hashCode can also use it
        // without a null check.
        if (!Intrinsics.areEqual(this.src, other.src)) {
            return false;
        }
        if (this.x != other.x) {
            return false;
        }
        if (this.y != other.y) {
            return false;
        }
        return this.show == other.show;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as in equals, starting from src×31 and ending by
        // adding show's hash, so specs that are equal under equals hash alike.
        int result = this.src.hashCode() * 31;
        result = StringFormats.addIntHashAndMultiply(this.x, result, 31);
        result = StringFormats.addIntHashAndMultiply(this.y, result, 31);
        return Boolean.hashCode(this.show) + result;
    }

    @Override
    public final String toString() {
        return "StickerSpec(src=" + this.src + ", x=" + this.x + ", y=" + this.y + ", show=" + this.show + ")";
    }
}
