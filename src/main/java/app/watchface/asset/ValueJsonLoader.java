/*
 * Reads a JSON asset whose path is given at construction and parses it into a PreviewFontConfig
 * with the repository's Gson, as the body of a two-argument coroutine. invoke makes a fresh copy
 * bound to the given continuation through create, then runs invokeSuspend with Unit. invokeSuspend
 * opens the asset, reads it as UTF-8 and closes the reader whether parsing succeeds or fails.
 * Errors from opening or parsing are passed to the caller unchanged.
 */
package app.watchface.asset;

import app.resources.PreviewFontConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ValueJsonLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WatchFaceRepository repository;
    public final String path;

    public ValueJsonLoader(WatchFaceRepository repository, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.path = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ValueJsonLoader(this.repository, this.path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValueJsonLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed Result passed in on resumption is rethrown here, before the asset is
            // opened.
            kotlin.ResultKt.throwOnFailure(obj);
            InputStream inputStreamOpen = this.repository.context.getAssets().open(this.path);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inputStreamOpen, "open(...)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, kotlin.text.Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            Object parsed;
            try {
                // Gson returns null for an empty asset and throws for malformed JSON, and both
                // outcomes reach the caller.
                parsed = this.repository.gson.fromJson(bufferedReader, PreviewFontConfig.class);
            } catch (Throwable t) {
                // Closes the reader before rethrowing, so a parse failure does not leave the asset
                // stream open.
                kotlin.io.CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            // The normal path closes the reader too, before returning the parsed object.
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
