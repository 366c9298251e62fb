package app.fontlayout

/**
 * Exposes loadStickers as a task using the given cache directory.
 */
private suspend fun StickerViewModel.loadStickersTask(cacheDir: String) =
    loadStickers(cacheDir)
