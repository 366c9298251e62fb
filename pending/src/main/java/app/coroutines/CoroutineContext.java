package app.coroutines;

import Z2.p_2;

public interface CoroutineContext {
    /**
     * EmptyContext returns the initial value unchanged, and an element applies function2 once.
     */
    Object fold(Object obj, p_2 function2);

    CoroutineContextElement get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
