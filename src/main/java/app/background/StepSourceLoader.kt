package app.background

import android.graphics.drawable.Drawable
import app.resources.PreviewFontConfig

class StepSourceLoader(
    private val faceConfig: PreviewFontConfig,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val loader: FontRepository
) {
    /**
     * Both the lang argument and the config's step_src are passed on, with step_src last.
     */
    suspend operator fun invoke(): Drawable? {
        val stepSrc = faceConfig.step_src
        return FontIconSetLoader.loadIcon(faceConfig, lang, cache, mutableResult, loader, stepSrc)
    }
}
