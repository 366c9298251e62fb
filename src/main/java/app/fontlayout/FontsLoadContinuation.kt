package app.fontlayout

/**
 * Exposes loadFonts as a task using the given language.
 */
private suspend fun StickerViewModel.loadFontsTask(language: String) =
    loadFonts(language)
