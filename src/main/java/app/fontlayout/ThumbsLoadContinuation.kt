package app.fontlayout

/**
 * Exposes loadDefaultStyle as a task, which needs no language.
 */
private suspend fun StickerViewModel.loadDefaultStyleTask() =
    loadDefaultStyle()
