/*
 * Decodes an image asset at the path given at construction into a BitmapDrawable, as the body of a
 * two-argument coroutine. create keeps the scope, invoke runs invokeSuspend on a fresh copy, and
 * invokeSuspend hands the work to decodeAsset. Unlike the JSON loaders, errors from opening or
 * decoding are turned into a null result instead of being thrown. Only a failed Result passed in
 * on resumption still throws.
 */
package app.watchface.asset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class BitmapAssetLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final WatchFaceRepository repository;
    public final String path;

    public BitmapAssetLoader(WatchFaceRepository repository, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.path = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BitmapAssetLoader bitmapAssetLoader = new BitmapAssetLoader(this.repository, this.path, continuation);
        // Keeps the coroutine scope argument so invokeSuspend can read it back from scope.
        bitmapAssetLoader.scope = obj;
        return bitmapAssetLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapAssetLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope asyncScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        WatchFaceRepository watchFaceRepository = this.repository;
        String str = this.path;
        Object result;
        try {
            // A missing asset makes open throw inside decodeAsset, and the catch below turns that
            // into a Failure, so the caller gets null.
            result = decodeAsset(watchFaceRepository, str);
        } catch (Throwable t) {
            // createFailure wraps t in a Result.Failure marker so the check on the next line can
            // tell it apart from a decoded drawable.
            result = kotlin.ResultKt.createFailure(t);
        }
        // Any failure is reported as a null drawable
        return !(result instanceof kotlin.Result.Failure) ? result : null;
    }

    /**
     * Opens the asset, decodes it into a bitmap backed by the context's Resources, and closes the
     * stream on every path.
     */
    private static Drawable decodeAsset(WatchFaceRepository watchFaceRepository, String str) throws Throwable {
        InputStream inputStreamOpen = watchFaceRepository.context.getAssets().open(str);
        Drawable bitmapDrawable;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Density scaling is off, so the bitmap keeps the image file's own pixel size on any
            // screen.
            options.inScaled = false;
            // Asks for 32-bit ARGB pixels, so transparency in the image is kept.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpen, null, options);
            // decodeStream returns null for data it can't decode, which gives a null drawable
            // without any exception.
            bitmapDrawable = bitmapDecodeStream != null ? new BitmapDrawable(watchFaceRepository.context.getResources(), bitmapDecodeStream) : null;
        } catch (Throwable t) {
            kotlin.io.CloseableKt.closeFinally(inputStreamOpen, t);
            throw t;
        }
        kotlin.io.CloseableKt.closeFinally(inputStreamOpen, null);
        return bitmapDrawable;
    }
}
