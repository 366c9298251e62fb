package app.fontlayout

/**
 * Exposes loadColors as a task, which needs no cache directory.
 */
private suspend fun StickerViewModel.loadColorsTask() =
    loadColors()
