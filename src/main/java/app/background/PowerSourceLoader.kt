package app.background

import android.graphics.drawable.Drawable
import app.resources.PreviewFontConfig

class PowerSourceLoader(
    private val faceConfig: PreviewFontConfig,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val loader: FontRepository
) {
    /**
     * Both the lang argument and the config's power_src are passed on, with power_src last.
     */
    suspend operator fun invoke(): Drawable? {
        val powerSrc = faceConfig.power_src
        return FontIconSetLoader.loadIcon(faceConfig, lang, cache, mutableResult, loader, powerSrc)
    }
}
