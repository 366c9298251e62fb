package app.fontlayout

/**
 * Exposes loadBackgrounds as a task taking the shared language.
 */
private suspend fun StickerViewModel.loadBackgroundsTask(language: String) =
    loadBackgrounds(language)
