package app.background

import app.resources.FaceSourceConfig

class PowerSourceLoader(
    private val faceConfig: FaceSourceConfig,
    private val src: String?,
    private val sourceType: ResultSlot,
    private val enabled: Boolean,
    private val loader: FontRepository
) {
    /**
     * Both the src argument and the config's power_src are passed on, with power_src last.
     */
    suspend operator fun invoke(): Any? {
        val powerSrc = faceConfig.power_src
        return FontIconSetLoader.loadIcon(faceConfig, src, sourceType, enabled, loader, powerSrc)
    }
}
