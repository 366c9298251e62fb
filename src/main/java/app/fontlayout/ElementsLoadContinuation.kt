package app.fontlayout

/**
 * Exposes loadBackgrounds as a task taking the shared cache directory.
 */
private suspend fun StickerViewModel.loadBackgroundsTask(cacheDir: String) =
    loadBackgrounds(cacheDir)
