package app.background

import app.resources.PreviewFontConfig

class LocalizedDrawableLoader(
    private val loader: FontRepository,
    private val config: PreviewFontConfig,
    private val src: String,
    private val lang: String?
) {
    suspend operator fun invoke(): Any? {
        val repo = loader.repo
        val localizedAssetPath = config.parent_path
        // The asset directory comes from the face config's parent_path; src and lang pick the file in it.
        return repo.loadDrawableLocalized(localizedAssetPath, src, lang)
    }
}
