package app.coroutines;

import Z2.p_2;

import a3.h_2;

/**
 * Variant 0 joins element descriptions for toString; variant 1 merges an element into
 * an accumulated context, keeping the continuation interceptor outermost.
 */
public final class ContextFolds extends a3.i implements p_2 {
    public static final ContextFolds joinNames = new ContextFolds(2, 0);
    public static final ContextFolds mergeElements = new ContextFolds(2, 1);
    public final int variant;

    public ContextFolds(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        CoroutineContext coroutineContext;
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                CoroutineContextElement coroutineContextElement = (CoroutineContextElement) obj2;
                h_2.e(str, "acc");
                h_2.e(coroutineContextElement, "element");
                // Example: "" with A gives "A", and "A" with B gives "A, B".
                return str.length() == 0 ? coroutineContextElement.toString() : str + ", " + coroutineContextElement;
            // Any variant other than 0 merges.
            default:
                CoroutineContext coroutineContext2 = (CoroutineContext) obj;
                CoroutineContextElement coroutineContextElement2 = (CoroutineContextElement) obj2;
                h_2.e(coroutineContext2, "acc");
                h_2.e(coroutineContextElement2, "element");
                // Dropping the element's key first lets the new element replace an old one with
                // the same key.
                CoroutineContext coroutineContextMinusKey = coroutineContext2.minusKey(coroutineContextElement2.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (coroutineContextMinusKey != emptyContext) {
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) coroutineContextMinusKey.get(ContinuationInterceptorKey.instance);
                    if (continuationInterceptor == null) {
                        coroutineContext = new CombinedContext(coroutineContextElement2, coroutineContextMinusKey);
                    } else {
                        // Example: acc holding X and interceptor I, merged with E, gives
                        // CombinedContext(I, CombinedContext(E, X)).
                        CoroutineContext coroutineContextMinusKey2 = coroutineContextMinusKey.minusKey(ContinuationInterceptorKey.instance);
                        if (coroutineContextMinusKey2 == emptyContext) {
                            // Only the interceptor was left, so it pairs directly with the
                            // element.
                            coroutineContext = new CombinedContext(continuationInterceptor, coroutineContextElement2);
                        } else {
                            coroutineContext = new CombinedContext(continuationInterceptor, new CombinedContext(coroutineContextElement2, coroutineContextMinusKey2));
                        }
                    }
                } else {
                    // Nothing else remained, so the element alone is the result.
                    coroutineContext = coroutineContextElement2;
                }
                return coroutineContext;
        }
    }
}
