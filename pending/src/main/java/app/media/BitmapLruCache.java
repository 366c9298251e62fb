package app.media;

import android.graphics.Bitmap;

/**
 * LRU cache whose size unit depends on cacheKind. Kind 0 counts bitmap bytes, and any other kind
 * uses the parent's sizing.
 */
public final class BitmapLruCache extends p.i {
    public final int cacheKind;

    public BitmapLruCache(int maxSize, int cacheKind) {
        super(maxSize);
        this.cacheKind = cacheKind;
    }

    @Override
    public int l(Object obj, Object obj2) {
        switch (this.cacheKind) {
            case 0: {
                String key = (String) obj;
                Bitmap bitmap = (Bitmap) obj2;
                a3.h_2.e(key, "key");
                a3.h_2.e(bitmap, "value");
                return bitmap.getByteCount();
            }
            default: {
                return super.l(obj, obj2);
            }
        }
    }

}
