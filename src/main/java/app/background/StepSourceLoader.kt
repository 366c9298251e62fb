package app.background

import android.graphics.drawable.Drawable
import app.resources.PreviewFontConfig

class StepSourceLoader(
    private val faceConfig: PreviewFontConfig,
    private val src: String?,
    private val sourceType: UserConfig,
    private val enabled: Boolean,
    private val loader: FontRepository
) {
    /**
     * Both the src argument and the config's step_src are passed on, with step_src last.
     */
    suspend operator fun invoke(): Drawable? {
        val stepSrc = faceConfig.step_src
        return FontIconSetLoader.loadIcon(faceConfig, src, sourceType, enabled, loader, stepSrc)
    }
}
