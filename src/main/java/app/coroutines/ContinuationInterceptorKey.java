package app.coroutines;

// Key under which the continuation interceptor is stored in a context.
public final class ContinuationInterceptorKey implements kotlin.coroutines.CoroutineContext.Key {
    /**
     * One shared instance, which ContextFolds uses to look up and remove interceptors.
     */
    public static final ContinuationInterceptorKey instance = new ContinuationInterceptorKey();
}
