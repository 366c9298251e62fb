/*
 * Two shared Function2 instances that differ only in the variant field, which invoke switches on;
 * any value other than 0 takes the merge path. Each path casts its two arguments to the types it
 * expects and rejects nulls through checkNotNullParameter before doing any work.
 */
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
    public final Object invoke(Object acc, Object element) {
        CoroutineContext merged;
        switch (this.variant) {
            case 0:
                String names = (String) acc;
                CoroutineContext.Element namedElement = (CoroutineContext.Element) element;
                Intrinsics.checkNotNullParameter(names, "acc");
                Intrinsics.checkNotNullParameter(namedElement, "element");
                // Example: folding elements A then B from an empty string gives "A", then "A, B";
                // the empty check keeps a leading separator out of the result.
                return names.length() == 0 ? namedElement.toString() : names + ", " + namedElement;
            default:
                CoroutineContext accContext = (CoroutineContext) acc;
                CoroutineContext.Element addedElement = (CoroutineContext.Element) element;
                Intrinsics.checkNotNullParameter(accContext, "acc");
                Intrinsics.checkNotNullParameter(addedElement, "element");
                // Removing the added element's key first lets a later element replace an earlier
                // one with the same key instead of appearing twice.
                CoroutineContext rest = accContext.minusKey(addedElement.getKey());
                EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                // If nothing else remains after the removal, the added element alone is the
                // result, with no wrapper around it.
                if (rest != emptyContext) {
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) rest.get(ContinuationInterceptor.Key);
                    // With no interceptor present, the element is simply appended after the rest.
                    if (continuationInterceptor == null) {
                        merged = new CombinedContext(rest, addedElement);
                    } else {
                        // Example: acc holding X and interceptor I, merged with E, gives
                        // CombinedContext(CombinedContext(X, E), I).
                        CoroutineContext restWithoutInterceptor = rest.minusKey(ContinuationInterceptor.Key);
                        // When the interceptor was the only other element, the result is just the
                        // pair of added element and interceptor.
                        if (restWithoutInterceptor == emptyContext) {
                            merged = new CombinedContext(addedElement, continuationInterceptor);
                        } else {
                            merged = new CombinedContext(new CombinedContext(restWithoutInterceptor, addedElement), continuationInterceptor);
                        }
                    }
                } else {
                    merged = addedElement;
                }
                return merged;
        }
    }
}
