package app.background

import app.resources.PreviewFontConfig

class LocalizedDrawableLoader(
    private val loader: FontRepository,
    private val config: PreviewFontConfig,
    private val localizedDayName: String,
    private val localizedPath: String?
) {
    suspend operator fun invoke(): Any? {
        val repo = loader.repo
        val localizedAssetPath = config.parent_path
        // The asset directory comes from the face config's parent_path, not from localizedPath.
        return repo.loadDrawableLocalized(localizedAssetPath, localizedDayName, localizedPath)
    }
}
