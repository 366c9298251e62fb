package app.fontlayout

import kotlinx.coroutines.coroutineScope

/** Watchface를 빌드하고 그 결과로 `statusFlow`를 갱신합니다. */
class SettingsLoader(
    private val host: ResourceViewModel,
) {
    suspend fun load() {
        val statusFlow = host.statusFlow
        // The value is set only after the build scope finishes. A failure leaves statusFlow
        // unchanged.
        val result = coroutineScope { BuildWatchfaceCoroutine(host, host.cacheDir).invoke() }
        statusFlow.value = result
    }
}
