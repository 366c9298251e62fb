/*
 * Holds a shared bitmap cache and decodes content URIs through ImageDecoder into thumbnails no
 * larger than 400x400.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailLoader {
    /**
     * Kind 0 weighs entries by bitmap byte count, so the cache holds at most an eighth of the
     * maximum heap, measured in bytes.
     */
    public static final BitmapLruCache memoryCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8), 0);

    public static Drawable loadDrawable(Context ctx, Uri uri) {
        Drawable d = null;
        ImageDecoder.Source source = ImageDecoder.createSource(ctx.getContentResolver(), uri);
        Intrinsics.checkNotNullExpressionValue(source, "createSource(...)");

        try {
            Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, new ThumbnailDecodeListener());
            Intrinsics.checkNotNullExpressionValue(decodeBitmap, "decodeBitmap(...)");
            d = new BitmapDrawable(ctx.getResources(), decodeBitmap);
        } catch (Throwable e) {
            // A failed decode is logged with the URI and leaves d null, so the caller gets null.
            Log.e("ImageDecode", "decode failed: " + uri, e);
        }

        return d;
    }
}
