/*
 * Continuation for UrisStore.load that records each resumed value and its label, then calls load
 * on its owner again.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StickerUrisContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UrisStore owner;

    public StickerUrisContinuation(UrisStore urisStore, Continuation continuation) {
        super(continuation);
        this.owner = urisStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is set before re-entry, and load gets null preferences with this object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
