/*
 * Immutable value of four floats, sx, sy, dx and dy. Equality and hashing compare the fields one
 * by one, and toString gives a Mapping(...) form.
 */
package app.media;

public final class RectMapping {
    public final float sx;
    public final float sy;
    public final float dx;
    public final float dy;

    public RectMapping(float sx, float sy, float dx, float dy) {
        this.sx = sx;
        this.sy = sy;
        this.dx = dx;
        this.dy = dy;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RectMapping)) return false;
        RectMapping r = (RectMapping) obj;
        // Float.compare, unlike ==, treats NaN as equal to itself and 0.0f as different from
        // -0.0f. This keeps equals consistent with the Float.hashCode values used in hashCode.
        return Float.compare(this.sx, r.sx) == 0 && Float.compare(this.sy, r.sy) == 0 && Float.compare(this.dx, r.dx) == 0 && Float.compare(this.dy, r.dy) == 0;
    }

    public int hashCode() {
        return (((((Float.hashCode(this.sx) * 31) + Float.hashCode(this.sy)) * 31) + Float.hashCode(this.dx)) * 31) + Float.hashCode(this.dy);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Mapping(sx=");
        sb.append(this.sx);
        sb.append(", sy=");
        sb.append(this.sy);
        sb.append(", dx=");
        sb.append(this.dx);
        sb.append(", dy=");
        sb.append(this.dy);
        sb.append(")");
        return sb.toString();
    }
}
