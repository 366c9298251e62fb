package app.fontlayout

/**
 * Thin wrapper that lets buildWatchfaceCoroutine load elements concurrently.
 */
internal suspend fun ResourceViewModel.itemLoader(language: String) = ItemLoader(this, language).load()

/** `language`에 해당하는 요소 목록을 불러옵니다. */
class ItemLoader(
    private val host: ResourceViewModel,
    private val language: String,
) {
    /**
     * Each call reloads from host using this loader's language.
     */
    suspend fun load(): Any? = host.loadElementStyles(language)
}
