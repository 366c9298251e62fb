package app.fontlayout

/**
 * Thin wrapper that lets buildWatchfaceCoroutine start this refresh concurrently.
 */
internal suspend fun ResourceViewModel.dataRefresher() = DataRefresher(this).refresh()

/** host의 색상 데이터를 다시 불러와 돌려줍니다. */
class DataRefresher(
    private val host: ResourceViewModel,
) {
    /**
     * Returns host.loadColors() as is, without any caching here.
     */
    suspend fun refresh(): Any? = host.loadColors()
}
