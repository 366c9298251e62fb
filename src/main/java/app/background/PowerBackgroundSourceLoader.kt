package app.background

import app.resources.FaceBackgroundSourceConfig
import app.resources.FaceSourceConfig

/**
 * Loads the power background and foreground sources as one pair, both resolved under the face
 * config's parent_path.
 */
class PowerBackgroundSourceLoader(
    private val config: FaceBackgroundSourceConfig,
    private val loader: FontRepository,
    private val sourceType: ResultSlot,
    private val faceConfig: FaceSourceConfig,
    private val enabled: Boolean,
    private val tag: String?
) {
    suspend operator fun invoke(): Any? {
        val powerBackgroundSrc = config.power_background_src
        val powerForegroundSrc = config.power_foreground_src
        val assetPath = faceConfig.parent_path
        // Background goes before foreground, the same order the step and time-date loaders use.
        return loader.loadIconPair(
            sourceType,
            assetPath,
            powerBackgroundSrc,
            powerForegroundSrc,
            enabled,
            tag
        )
    }
}
