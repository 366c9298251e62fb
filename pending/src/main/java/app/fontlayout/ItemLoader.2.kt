package app.fontlayout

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
