/*
 * Holds one displayable item, either an asset or an external picture, with an id, name, preview,
 * parent reference, reference, source kind, URI and extra map. id, refParent, source and extra
 * must be non-null; name, preview, ref and uri may be null. equals and hashCode cover all eight
 * fields, so items differing only in extra are unequal.
 */
package app.ui.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringFormats;

// UI-модель элемента (ассет или внешняя картинка)
public final class MediaItem {
    public final String id;
    public final String name;
    public final Drawable preview;
    public final String refParent;
    public final String ref;
    public final ItemSource source;
    public final Uri uri;
    public final Map extra;

    // Bits 0x20, 0x40 and 0x80 of defaults replace source, uri and extra by their default values.
    public MediaItem(String id, String name, Drawable preview, String refParent, String ref, ItemSource source, Uri uri,
            Map extra, int defaults) {
        // Defaults are applied before the null checks, so a null source or extra passes when its
        // bit is set. Example: defaults 0xA0 sets bits 0x20 and 0x80, giving source ASSET and an
        // empty extra map while uri stays as passed.
        if ((defaults & 0x20) != 0) {
            source = ItemSource.ASSET;
        }
        if ((defaults & 0x40) != 0) {
            uri = null;
        }
        if ((defaults & 0x80) != 0) {
            extra = MapsKt.emptyMap();
        }
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(refParent, "refParent");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(extra, "extra");
        this.id = id;
        this.name = name;
        this.preview = preview;
        this.refParent = refParent;
        this.ref = ref;
        this.source = source;
        this.uri = uri;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) o;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(preview, other.preview)) {
            return false;
        }
        if (!Intrinsics.areEqual(refParent, other.refParent)) {
            return false;
        }
        if (!Intrinsics.areEqual(ref, other.ref)) {
            return false;
        }
        if (source != other.source) {
            return false;
        }
        if (!Intrinsics.areEqual(uri, other.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(extra, other.extra)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Nullable fields add 0 when null; each step multiplies by 31 except the last, where extra
        // is added.
        int result = id.hashCode() * 31;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        result = (result + (preview == null ? 0 : preview.hashCode())) * 31;
        result = StringFormats.addHashAndMultiply(refParent, result, 31);
        result = (result + (ref == null ? 0 : ref.hashCode())) * 31;
        result = (source.hashCode() + result) * 31;
        result = (result + (uri != null ? uri.hashCode() : 0)) * 31;
        return extra.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "UiItem(id=" + id + ", name=" + name + ", preview=" + preview + ", refParent=" + refParent + ", ref=" + ref
                + ", source=" + source + ", uri=" + uri + ", extra=" + extra + ")";
    }
}
