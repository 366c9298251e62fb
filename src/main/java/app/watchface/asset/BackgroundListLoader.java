/*
 * Loads the fixed asset watchface_layouts/resource/bg_list.json and parses it into a BgConfig with
 * the repository's Gson, as the body of a two-argument coroutine. Each invoke creates a new
 * instance for the given continuation and runs invokeSuspend on it with Unit. invokeSuspend
 * decodes the stream as UTF-8 through an 8192-character buffer and closes it on both the success
 * and the failure path. Nothing is caught for the caller, so a bad asset shows up as an exception
 * from invokeSuspend.
 */
package app.watchface.asset;

import app.resources.BgConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class BackgroundListLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WatchFaceRepository repository;

    public BackgroundListLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BackgroundListLoader(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BackgroundListLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed Result passed in on resumption is rethrown here, before any I/O.
            kotlin.ResultKt.throwOnFailure(obj);
            // A missing asset throws here, and the error propagates out of invokeSuspend unchanged.
            InputStream inputStreamOpen = this.repository.context.getAssets().open("watchface_layouts/resource/bg_list.json");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, kotlin.text.Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            Object parsed;
            try {
                // An empty bg_list.json makes Gson return null, which is passed on unchanged as
                // the result.
                parsed = this.repository.gson.fromJson(bufferedReader, BgConfig.class);
            } catch (Throwable t) {
                // Closing here on failure keeps the stream from leaking, and a close error is only
                // attached to t as suppressed.
                kotlin.io.CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            // On success the reader is closed before the parsed object is returned, so callers
            // never hold an open stream.
            kotlin.io.CloseableKt.closeFinally(bufferedReader, null);
            return parsed;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (e.g. from opening the asset) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
