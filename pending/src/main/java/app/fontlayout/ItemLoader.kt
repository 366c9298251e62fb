package app.fontlayout

/**
 * Thin wrapper that lets buildWatchfaceCoroutine load elements concurrently.
 */
internal suspend fun ResourceViewModel.itemLoader(key: String) = loadElements(key)
