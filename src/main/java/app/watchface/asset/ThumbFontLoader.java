package app.watchface.asset;

/**
 * Returns the image paths under "thumb" that collectImagePaths picks out with the "font" argument.
 */
public final class ThumbFontLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WatchFaceRepository this$0;

    public ThumbFontLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ThumbFontLoader(this.this$0, continuation);
    }

    public final Object o(Object obj, Object obj2) {
        return ((ThumbFontLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).r(kotlin.Unit.INSTANCE);
    }

    public final Object r(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The list is returned as collectImagePaths builds it, with no further filtering.
        return this.this$0.collectImagePaths("thumb", "font");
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
