package app.background

import android.graphics.drawable.Drawable
import app.resources.PreviewFontConfig

class PowerSourceLoader(
    private val faceConfig: PreviewFontConfig,
    private val src: String?,
    private val sourceType: UserConfig,
    private val enabled: Boolean,
    private val loader: FontRepository
) {
    /**
     * Both the src argument and the config's power_src are passed on, with power_src last.
     */
    suspend operator fun invoke(): Drawable? {
        val powerSrc = faceConfig.power_src
        return FontIconSetLoader.loadIcon(faceConfig, src, sourceType, enabled, loader, powerSrc)
    }
}
