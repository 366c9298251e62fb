package app.watchface.asset;

/**
 * Holds the suspended state of getFontItemById so the call can be resumed after it suspends.
 */
public final class FontItemLoader extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final WatchFaceRepository this$0;

    public FontItemLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }

    public final Object r(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this state as already running, so getFontItemById resumes
        // from label rather than starting a new state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFontItemById(null, this);
    }

    // The coroutine machinery calls r() under this name.
    @Override
    public final Object invokeSuspend(Object obj) {
        return r(obj);
    }
}
