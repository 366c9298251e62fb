package app.media;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import kotlin.jvm.internal.Intrinsics;

/**
 * LRU cache whose size unit depends on cacheKind. Kind 0 counts bitmap bytes, and any other kind
 * uses the parent's sizing.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public final int cacheKind;

    public BitmapLruCache(int maxSize, int cacheKind) {
        super(maxSize);
        this.cacheKind = cacheKind;
    }

    public int l(Object obj, Object obj2) {
        switch (this.cacheKind) {
            case 0: {
                String key = (String) obj;
                Bitmap bitmap = (Bitmap) obj2;
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(bitmap, "value");
                return bitmap.getByteCount();
            }
            default: {
                return super.sizeOf((String) obj, (Bitmap) obj2);
            }
        }
    }

    // LruCache sizes entries through sizeOf, which hands on to l().
    @Override
    public int sizeOf(String key, Bitmap value) {
        return l(key, value);
    }
}
