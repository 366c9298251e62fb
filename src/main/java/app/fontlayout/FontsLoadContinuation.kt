package app.fontlayout

/**
 * Exposes loadFonts as a task using the given cache directory.
 */
private suspend fun StickerViewModel.loadFontsTask(cacheDir: String) =
    loadFonts(cacheDir)
