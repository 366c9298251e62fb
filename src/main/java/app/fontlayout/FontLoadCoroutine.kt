package app.fontlayout

/** Loads the fonts for [language]. */
internal suspend fun ResourceViewModel.fontLoadCoroutine(language: String) = loadFonts(language)
