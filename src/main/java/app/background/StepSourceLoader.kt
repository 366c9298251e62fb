package app.background

import app.resources.FaceSourceConfig

class StepSourceLoader(
    private val faceConfig: FaceSourceConfig,
    private val src: String?,
    private val sourceType: ResultSlot,
    private val enabled: Boolean,
    private val loader: FontRepository
) {
    /**
     * Both the src argument and the config's step_src are passed on, with step_src last.
     */
    suspend operator fun invoke(): Any? {
        val stepSrc = faceConfig.step_src
        return FontIconSetLoader.loadIcon(faceConfig, src, sourceType, enabled, loader, stepSrc)
    }
}
