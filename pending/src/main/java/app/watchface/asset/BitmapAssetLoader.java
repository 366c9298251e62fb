package app.watchface.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Decodes a bitmap asset into a drawable. It never throws: a missing or undecodable asset yields
 * null.
 */
public final class BitmapAssetLoader extends S2.g_2 implements Z2.p_2 {
    public Object L$0;
    public final WatchFaceRepository this$0;
    public final String $path;

    public BitmapAssetLoader(WatchFaceRepository repository, String str, Q2.d_2 continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$path = str;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        BitmapAssetLoader bitmapAssetLoader = new BitmapAssetLoader(this.this$0, this.$path, continuation);
        // Keeps the coroutine scope argument so r can read it back from L$0.
        bitmapAssetLoader.L$0 = obj;
        return bitmapAssetLoader;
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        return ((BitmapAssetLoader) a((Q2.d_2) obj2, (j3.t_2) obj)).r(N2.i.a);
    }

    @Override
    public final Object r(Object obj) {
        android.support.v4.media.session.b_2.V(obj);
        j3.t_2 asyncScope = (j3.t_2) this.L$0;
        WatchFaceRepository watchFaceRepository = this.this$0;
        String str = this.$path;
        Object result;
        try {
            result = decodeAsset(watchFaceRepository, str);
        } catch (Throwable t) {
            // Wraps the failure as a result value instead of rethrowing it, so the caller sees
            // null.
            result = android.support.v4.media.session.b_2.t(t);
        }
        // Any failure is reported as a null drawable
        return !(result instanceof N2.d_2) ? result : null;
    }

    private static Drawable decodeAsset(WatchFaceRepository watchFaceRepository, String str) throws Throwable {
        InputStream inputStreamOpen = watchFaceRepository.context.getAssets().open(str);
        Drawable bitmapDrawable;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off density scaling keeps the bitmap at the pixel size of the asset file.
            options.inScaled = false;
            // Forces 32-bit ARGB, which keeps alpha in the decoded image.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpen, null, options);
            // decodeStream returns null for data it cannot decode, and that null is passed
            // straight on.
            bitmapDrawable = bitmapDecodeStream != null ? new BitmapDrawable(watchFaceRepository.context.getResources(), bitmapDecodeStream) : null;
        } catch (Throwable t) {
            a.a_2.m(inputStreamOpen, t);
            throw t;
        }
        a.a_2.m(inputStreamOpen, null);
        return bitmapDrawable;
    }
}
