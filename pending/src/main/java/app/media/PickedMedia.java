package app.media;

import android.net.Uri;

/**
 * Picked item with its Uri, kind and MIME type. The Uri must not be null; the MIME type may be
 * null.
 */
public final class PickedMedia {
    public final Uri uri;
    public final MediaKind kind;
    public final String mimeType;

    public PickedMedia(Uri uri, MediaKind kind, String mimeType) {
        a3.h_2.e(uri, "uri");
        this.uri = uri;
        this.kind = kind;
        this.mimeType = mimeType;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PickedMedia)) return false;
        PickedMedia p = (PickedMedia) obj;
        return a3.h_2.a(this.uri, p.uri) && this.kind == p.kind && a3.h_2.a(this.mimeType, p.mimeType);
    }

    public int hashCode() {
        // A null MIME type adds 0 to the hash, matching the null-aware equality in equals.
        int r0 = ((this.uri.hashCode() * 31) + this.kind.hashCode()) * 31;
        String str = this.mimeType;
        int r3 = r0 + (str == null ? 0 : str.hashCode());
        return r3;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("PickedMedia(uri=");
        sb.append(this.uri);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", mime=");
        return unnamed.b_2.l(sb, this.mimeType, ")");
    }
}
