/*
 * Continuation that a call to repository.getFontItemById uses to resume: when the coroutine
 * machinery resumes it, invokeSuspend stores the result, sets the sign bit of label to mark a
 * resumed call, as Kotlin coroutines expect, and calls back into getFontItemById with this object.
 */
package app.watchface.asset;

public final class FontItemLoader extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final WatchFaceRepository repository;

    public FontItemLoader(WatchFaceRepository repository, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getFontItemById(null, this);
    }
}
