package app.watchface.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes an image from a content Uri into a drawable. Any failure, including a provider error,
 * yields null.
 */
public final class BitmapUriLoader extends S2.g_2 implements Z2.p_2 {
    public Object L$0;
    public final WatchFaceRepository this$0;
    public final Uri $uri;

    public BitmapUriLoader(WatchFaceRepository repository, Uri uri, Q2.d_2 continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$uri = uri;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        BitmapUriLoader bitmapUriLoader = new BitmapUriLoader(this.this$0, this.$uri, continuation);
        // Keeps the coroutine scope argument so r can read it back from L$0.
        bitmapUriLoader.L$0 = obj;
        return bitmapUriLoader;
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        return ((BitmapUriLoader) a((Q2.d_2) obj2, (j3.t_2) obj)).r(N2.i.a);
    }

    @Override
    public final Object r(Object obj) {
        android.support.v4.media.session.b_2.V(obj);
        j3.t_2 asyncScope = (j3.t_2) this.L$0;
        WatchFaceRepository watchFaceRepository = this.this$0;
        Uri uri = this.$uri;
        Object result;
        try {
            result = decodeUri(watchFaceRepository, uri);
        } catch (Throwable t) {
            // Wraps the failure as a result value instead of rethrowing it, so the caller sees
            // null.
            result = android.support.v4.media.session.b_2.t(t);
        }
        // Any failure is reported as a null drawable
        return !(result instanceof N2.d_2) ? result : null;
    }

    private static Drawable decodeUri(WatchFaceRepository watchFaceRepository, Uri uri) throws Throwable {
        InputStream inputStreamOpenInputStream = watchFaceRepository.context.getContentResolver().openInputStream(uri);
        // openInputStream can return null; there is no stream to close in that case.
        if (inputStreamOpenInputStream == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable;
        try {
            // No options are set here, unlike the asset loader, so default scaling and pixel
            // config apply.
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenInputStream);
            bitmapDrawable = bitmapDecodeStream != null ? new BitmapDrawable(watchFaceRepository.context.getResources(), bitmapDecodeStream) : null;
        } catch (Throwable t) {
            a.a_2.m(inputStreamOpenInputStream, t);
            throw t;
        }
        // The stream is closed on both the success path and the failure path.
        a.a_2.m(inputStreamOpenInputStream, null);
        return bitmapDrawable;
    }
}
