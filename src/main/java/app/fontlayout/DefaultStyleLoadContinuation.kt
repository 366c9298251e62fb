package app.fontlayout

/**
 * Exposes loadColors as a task, which needs no language.
 */
private suspend fun StickerViewModel.loadColorsTask() =
    loadColors()
