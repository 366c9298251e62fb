/*
 * LRU cache of bitmaps keyed by string. The size of each entry depends on cacheKind. Kind 0 weighs
 * each bitmap by its byte count, which makes maxSize a byte budget. Any other kind falls back to
 * the base class's per-entry size.
 */
package app.media;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public final int cacheKind;

    public BitmapLruCache(int maxSize, int cacheKind) {
        super(maxSize);
        this.cacheKind = cacheKind;
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        switch (this.cacheKind) {
            case 0: {
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                return bitmap.getByteCount();
            }
            default: {
                return super.sizeOf(key, bitmap);
            }
        }
    }
}
