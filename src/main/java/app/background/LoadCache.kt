package app.background

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

/**
 * The per-assembly cache: loads started for one set, keyed by their cache key, so a key asked for
 * twice in one assembly is loaded once.
 */
class LoadCache {
    /**
     * A concurrent map, so loads started on different threads can share it.
     */
    val deferreds: MutableMap<String, Deferred<Any?>> = ConcurrentHashMap()
}
