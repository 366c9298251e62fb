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
public final class BitmapUriLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final WatchFaceRepository this$0;
    public final Uri $uri;

    public BitmapUriLoader(WatchFaceRepository repository, Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BitmapUriLoader bitmapUriLoader = new BitmapUriLoader(this.this$0, this.$uri, continuation);
        // Keeps the coroutine scope argument so r can read it back from L$0.
        bitmapUriLoader.L$0 = obj;
        return bitmapUriLoader;
    }

    public final Object o(Object obj, Object obj2) {
        return ((BitmapUriLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).r(kotlin.Unit.INSTANCE);
    }

    public final Object r(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope asyncScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        WatchFaceRepository watchFaceRepository = this.this$0;
        Uri uri = this.$uri;
        Object result;
        try {
            result = decodeUri(watchFaceRepository, uri);
        } catch (Throwable t) {
            // Wraps the failure as a result value instead of rethrowing it, so the caller sees
            // null.
            result = kotlin.ResultKt.createFailure(t);
        }
        // Any failure is reported as a null drawable
        return !(result instanceof kotlin.Result.Failure) ? result : null;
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
            kotlin.io.CloseableKt.closeFinally(inputStreamOpenInputStream, t);
            throw t;
        }
        // The stream is closed on both the success path and the failure path.
        kotlin.io.CloseableKt.closeFinally(inputStreamOpenInputStream, null);
        return bitmapDrawable;
    }

    // The coroutine machinery calls o() and r() under these names.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return o(obj, obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        return r(obj);
    }
}
