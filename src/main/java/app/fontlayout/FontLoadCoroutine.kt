package app.fontlayout

/** Loads the fonts for [fontName]. */
internal suspend fun ResourceViewModel.fontLoadCoroutine(fontName: String) = loadFonts(fontName)
