/*
 * A key and title pair with value equality; neither field is null-checked on construction.
 */
package watchface.model;

import kotlin.jvm.internal.Intrinsics;

public final class StickerCategory {
    private final String key;
    private final String title;

    public StickerCategory(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerCategory)) {
            return false;
        }
        StickerCategory other = (StickerCategory) o;
        // areEqual lets null keys or titles compare equal to each other without throwing.
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, hashing calls key.hashCode() and title.hashCode() directly, so both must
        // be non-null before an instance goes into a hash-based collection.
        int result = this.key.hashCode() * 31;
        return this.title.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "StickerCategory(key=" + this.key + ", title=" + this.title + ")";
    }
}
