/*
 * Wraps a MediaItem as a DiffItem whose equality, hash code and text follow the wrapped item, so
 * two wrappers of equal items compare equal.
 */
package app.gallery;

import kotlin.jvm.internal.Intrinsics;
import app.ui.model.MediaItem;

public final class StickerWrapper extends DiffItem {
    public final MediaItem item;

    public StickerWrapper(MediaItem item) {
        super();
        // A null item is rejected here, which lets hashCode call item.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StickerWrapper)) return false;
        StickerWrapper wrapper = (StickerWrapper) other;
        if (!Intrinsics.areEqual(this.item, wrapper.item)) return false;
        return true;
    }

    public final int hashCode() {
        return this.item.hashCode();
    }

    public final String toString() {
        return "Sticker(item=" + this.item + ")";
    }
}
