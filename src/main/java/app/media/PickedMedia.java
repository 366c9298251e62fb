/*
 * Value holder for one picked item: its Uri, its media kind and an optional MIME type. Two
 * instances are equal when all three fields match, and a null mimeType equals only another null.
 */
package app.media;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StringFormats;

public final class PickedMedia {
    public final Uri uri;
    public final MediaKind kind;
    public final String mimeType;

    public PickedMedia(Uri uri, MediaKind kind, String mimeType) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.kind = kind;
        this.mimeType = mimeType;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PickedMedia)) return false;
        PickedMedia p = (PickedMedia) obj;
        return Intrinsics.areEqual(this.uri, p.uri) && this.kind == p.kind && Intrinsics.areEqual(this.mimeType, p.mimeType);
    }

    public int hashCode() {
        // Standard 31-multiplier hash over uri, kind and mimeType. A null mimeType contributes 0,
        // which keeps the hash consistent with equals.
        int result = ((this.uri.hashCode() * 31) + this.kind.hashCode()) * 31;
        String mimeType = this.mimeType;
        return result + (mimeType == null ? 0 : mimeType.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("PickedMedia(uri=");
        sb.append(this.uri);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", mime=");
        return StringFormats.appendToString(sb, this.mimeType, ")");
    }
}
