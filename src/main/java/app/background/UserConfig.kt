package app.background

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

/**
 * The per-assembly cache (also named UserConfig): loads started for one set, keyed by their cache
 * key, so a key asked for twice in one assembly is loaded once.
 */
class UserConfig {
    val deferreds: MutableMap<String, Deferred<Any?>> = ConcurrentHashMap()
}
