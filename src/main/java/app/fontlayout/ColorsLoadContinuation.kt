package app.fontlayout

/**
 * Exposes loadElementStyles as a task using the given language.
 */
private suspend fun StickerViewModel.loadElementStylesTask(language: String) =
    loadElementStyles(language)
