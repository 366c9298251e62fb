/*
 * Loads the fixed asset watchface_layouts/thumb/font_style.json and parses it into a ThumbFontList
 * with the repository's Gson, as the body of a two-argument coroutine. invoke makes a new instance
 * for the given continuation through create and runs invokeSuspend with Unit. invokeSuspend reads
 * the asset as UTF-8 and closes the reader whether or not parsing succeeds. Nothing is caught for
 * the caller: I/O and JSON errors are rethrown unchanged.
 */
package app.watchface.asset;

import app.resources.ThumbFontList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FontStyleLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WatchFaceRepository repository;

    public FontStyleLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FontStyleLoader(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FontStyleLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed Result passed in on resumption is rethrown before any asset I/O.
            kotlin.ResultKt.throwOnFailure(obj);
            // A missing font_style.json throws from open, and the error leaves through the outer
            // catch unchanged.
            InputStream inputStreamOpen = this.repository.context.getAssets().open("watchface_layouts/thumb/font_style.json");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, kotlin.text.Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            Object parsed;
            try {
                // Gson returns null for an empty file, and that null becomes the result.
                parsed = this.repository.gson.fromJson(bufferedReader, ThumbFontList.class);
            } catch (Throwable t) {
                // On failure the reader is closed first, and any close error is added to t as
                // suppressed.
                kotlin.io.CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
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
