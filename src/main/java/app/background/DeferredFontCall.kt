/*
 * Adapts a suspend lambda to an invoke operator that takes a CoroutineScope and returns the
 * lambda's result.
 */
package app.background

import kotlinx.coroutines.CoroutineScope

class DeferredFontCall(private val delegate: suspend () -> Any?) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return delegate.invoke()
    }
}
