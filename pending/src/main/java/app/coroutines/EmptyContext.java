package app.coroutines;

import Z2.p_2;

import a3.h_2;

import java.io.Serializable;

/**
 * ContextFolds detects emptiness only by identity with INSTANCE.
 */
public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineContextElement get(Key key) {
        h_2.e(key, "key");
        return null;
    }

    @Override
    public final Object fold(Object obj, p_2 function2) {
        // There are no elements, so function2 is never called and obj comes back as given.
        return obj;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        h_2.e(coroutineContext, "context");
        // The argument is returned as is.
        return coroutineContext;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        h_2.e(key, "key");
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
