package app.coroutines;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Variant 0 joins element descriptions for toString; variant 1 merges an element into
 * an accumulated context, keeping the continuation interceptor outermost.
 */
public final class ContextFolds extends Lambda implements Function2 {
    public static final ContextFolds joinNames = new ContextFolds(2, 0);
    public static final ContextFolds mergeElements = new ContextFolds(2, 1);
    public final int variant;

    public ContextFolds(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineContext coroutineContext;
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                CoroutineContext.Element coroutineContextElement = (CoroutineContext.Element) obj2;
                Intrinsics.checkNotNullParameter(str, "acc");
                Intrinsics.checkNotNullParameter(coroutineContextElement, "element");
                // Example: "" with A gives "A", and "A" with B gives "A, B".
                return str.length() == 0 ? coroutineContextElement.toString() : str + ", " + coroutineContextElement;
            // Any variant other than 0 merges.
            default:
                CoroutineContext coroutineContext2 = (CoroutineContext) obj;
                CoroutineContext.Element coroutineContextElement2 = (CoroutineContext.Element) obj2;
                Intrinsics.checkNotNullParameter(coroutineContext2, "acc");
                Intrinsics.checkNotNullParameter(coroutineContextElement2, "element");
                // Dropping the element's key first lets the new element replace an old one with
                // the same key.
                CoroutineContext coroutineContextMinusKey = coroutineContext2.minusKey(coroutineContextElement2.getKey());
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                if (coroutineContextMinusKey != emptyContext) {
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) coroutineContextMinusKey.get(ContinuationInterceptor.Key);
                    if (continuationInterceptor == null) {
                        coroutineContext = new CombinedContext(coroutineContextMinusKey, coroutineContextElement2);
                    } else {
                        // Example: acc holding X and interceptor I, merged with E, gives
                        // CombinedContext(CombinedContext(X, E), I).
                        CoroutineContext coroutineContextMinusKey2 = coroutineContextMinusKey.minusKey(ContinuationInterceptor.Key);
                        if (coroutineContextMinusKey2 == emptyContext) {
                            // Only the interceptor was left, so it pairs directly with the
                            // element.
                            coroutineContext = new CombinedContext(coroutineContextElement2, continuationInterceptor);
                        } else {
                            coroutineContext = new CombinedContext(new CombinedContext(coroutineContextMinusKey2, coroutineContextElement2), continuationInterceptor);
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
