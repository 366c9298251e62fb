package app.fontlayout

/**
 * Thin wrapper that lets buildWatchfaceCoroutine load elements concurrently.
 */
internal suspend fun ResourceViewModel.itemLoader(key: String) = ItemLoader(this, key).load()

/** `key`에 해당하는 요소 목록을 불러옵니다. */
class ItemLoader(
    private val host: ResourceViewModel,
    private val key: String,
) {
    /**
     * Each call reloads from host using this loader's key.
     */
    suspend fun load(): Any? = host.loadElements(key)
}
