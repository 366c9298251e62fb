package app.media;

import app.coroutines.Continuation;

public final class StickerUrisContinuation extends S2.c_2 {
    public Object result;
    public int label;
    public final UrisStore owner;

    public StickerUrisContinuation(UrisStore urisStore, Continuation continuation) {
        super(continuation);
        this.owner = urisStore;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // Sets the sign bit: label 1 becomes 0x80000001, and the low bits stay unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
