/*
 * Shares one suspend load per key through a LoadCache, so callers with the same cache and key
 * await a single Deferred.
 */
package app.background

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CachedFontLoader(
    private val cache: LoadCache,
    private val key: String,
    private val loader: suspend () -> Any?
) {
    /**
     * Wraps the DrawableLoader call in a lambda so both constructors store the same kind of
     * loader.
     */
    internal constructor(cache: LoadCache, key: String, loader: DrawableLoader) : this(cache, key, { loader() })

    // Reuses a load already started for the same key instead of starting another one.
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val inFlight = cache.deferreds
        val existing = inFlight.get(key)
        return if (existing == null) {
            val deferred = scope.async { DeferredFontCall(loader)(this) }
            inFlight.put(key, deferred)
            deferred.await()
        } else {
            existing.await()
        }
    }
}
