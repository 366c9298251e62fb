/*
 * A mutable pair of integer offsets, dx and dy, compared and hashed by value.
 */
package watchface.model;

public final class FontBlockOffset {
    private int dx;
    private int dy;

    public FontBlockOffset(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public final int getDx() {
        return this.dx;
    }

    public final int getDy() {
        return this.dy;
    }

    /**
     * The setters change the values that equals and hashCode read, so a changed instance can land
     * in a different hash bucket than the one it was stored in.
     */
    public final void setDx(int dx) {
        this.dx = dx;
    }

    public final void setDy(int dy) {
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FontBlockOffset)) {
            return false;
        }
        FontBlockOffset other = (FontBlockOffset) o;
        if (this.dx != other.dx) {
            return false;
        }
        return this.dy == other.dy;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (2, 5) hashes to 2×31 + 5 = 67 and (5, 2)
        // hashes to 157.
        int result = Integer.hashCode(this.dx) * 31;
        return Integer.hashCode(this.dy) + result;
    }

    @Override
    public final String toString() {
        return "FontBlockOffset(dx=" + this.dx + ", dy=" + this.dy + ")";
    }
}
