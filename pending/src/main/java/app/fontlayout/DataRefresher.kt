package app.fontlayout

/**
 * Thin wrapper that lets buildWatchfaceCoroutine start this refresh concurrently.
 */
internal suspend fun ResourceViewModel.dataRefresher() = dataRefresh()
