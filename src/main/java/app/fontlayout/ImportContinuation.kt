package app.fontlayout

/**
 * Exposes loadStickers as a task using the given language.
 */
private suspend fun StickerViewModel.loadStickersTask(language: String) =
    loadStickers(language)
