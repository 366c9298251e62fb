package app.fontlayout

/**
 * Exposes loadElementStyles as a task using the given cache directory.
 */
private suspend fun StickerViewModel.loadElementStylesTask(cacheDir: String) =
    loadElementStyles(cacheDir)
