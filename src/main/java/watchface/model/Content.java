/*
 * An ImageSource value that wraps a non-null Uri and is compared and hashed by that Uri alone.
 */
package watchface.model;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class Content extends ImageSource {
    private final Uri uri;

    public Content(Uri uri) {
        super();
        // A null Uri is rejected here, so hashCode can use uri.hashCode() directly, and equality
        // follows Uri.equals.
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Content)) {
            return false;
        }
        Content other = (Content) o;
        if (!Intrinsics.areEqual(this.uri, other.uri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return "Content(uri=" + this.uri + ")";
    }
}
