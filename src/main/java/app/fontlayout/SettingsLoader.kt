package app.fontlayout

import kotlinx.coroutines.coroutineScope

/** Watchface를 빌드하고 그 결과로 `categoryState`를 갱신합니다. */
class SettingsLoader(
    private val host: ResourceViewModel,
) {
    suspend fun load() {
        val categoryState = host.categoryState
        // The value is set only after the build scope finishes. A failure leaves categoryState
        // unchanged.
        val result = coroutineScope { BuildWatchfaceCoroutine(host, host.language).invoke() }
        categoryState.value = result
    }
}
