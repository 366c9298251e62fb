package app.fontlayout

/** Coroutine to load default style. */
internal suspend fun ResourceViewModel.loadCoroutine() = loadDefaultStyle()
