/*
 * A context entry that can report the key it is stored under.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;

public interface CoroutineContextElement extends CoroutineContext {

    Key getKey();
}
