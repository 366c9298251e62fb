/*
 * Decodes the image behind a content Uri into a BitmapDrawable, as the body of a two-argument
 * coroutine. create keeps the scope, invoke runs invokeSuspend on a fresh copy, and invokeSuspend
 * hands the stream work to decodeUri. Any error thrown while opening or decoding becomes a null
 * result for the caller, as does a Uri the resolver can't open. Only a failed Result passed in on
 * resumption is thrown.
 */
package app.watchface.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

public final class BitmapUriLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final WatchFaceRepository repository;
    public final Uri uri;

    public BitmapUriLoader(WatchFaceRepository repository, Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BitmapUriLoader bitmapUriLoader = new BitmapUriLoader(this.repository, this.uri, continuation);
        // Keeps the coroutine scope argument so invokeSuspend can read it back from scope.
        bitmapUriLoader.scope = obj;
        return bitmapUriLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapUriLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope asyncScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        WatchFaceRepository watchFaceRepository = this.repository;
        Uri uri = this.uri;
        Object result;
        try {
            // A Uri the resolver rejects, such as one whose permission has been revoked, makes
            // openInputStream throw, and that throw is caught just below.
            result = decodeUri(watchFaceRepository, uri);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        // Any failure is reported as a null drawable
        return !(result instanceof kotlin.Result.Failure) ? result : null;
    }

    /**
     * Opens the Uri through the ContentResolver and decodes it with BitmapFactory's default
     * options, unlike the asset loader's explicit ARGB_8888 setting with scaling turned off.
     */
    private static Drawable decodeUri(WatchFaceRepository watchFaceRepository, Uri uri) throws Throwable {
        InputStream inputStreamOpenInputStream = watchFaceRepository.context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, so this returns null without ever reaching the decoder
        // or the closing calls.
        if (inputStreamOpenInputStream == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable;
        try {
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenInputStream);
            // An undecodable stream gives a null bitmap, and so a null drawable, without throwing.
            bitmapDrawable = bitmapDecodeStream != null ? new BitmapDrawable(watchFaceRepository.context.getResources(), bitmapDecodeStream) : null;
        } catch (Throwable t) {
            // The stream is closed before the error is rethrown, and any close error is added to t
            // as suppressed.
            kotlin.io.CloseableKt.closeFinally(inputStreamOpenInputStream, t);
            throw t;
        }
        kotlin.io.CloseableKt.closeFinally(inputStreamOpenInputStream, null);
        return bitmapDrawable;
    }
}
