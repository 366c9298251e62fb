/*
 * Callback target that carries a context and accepts a resumed result.
 */
package app.coroutines;

public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(Object obj);
}
