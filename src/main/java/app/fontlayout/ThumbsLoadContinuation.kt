package app.fontlayout

/**
 * Exposes loadDefaultStyle as a task, which needs no cache directory.
 */
private suspend fun StickerViewModel.loadDefaultStyleTask() =
    loadDefaultStyle()
