package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    /**
     * EmptyContext returns the initial value unchanged, and an element applies function2 once.
     */
    Object fold(Object obj, Function2 function2);

    CoroutineContextElement get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
