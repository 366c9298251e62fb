package app.background

import app.resources.FaceBackgroundSourceConfig
import app.resources.FaceSourceConfig

/**
 * Loads the step background and foreground sources as one pair, both resolved under the face
 * config's parent_path.
 */
class StepBackgroundSourceLoader(
    private val config: FaceBackgroundSourceConfig,
    private val loader: FontRepository,
    private val sourceType: ResultSlot,
    private val faceConfig: FaceSourceConfig,
    private val enabled: Boolean,
    private val tag: String?
) {
    suspend operator fun invoke(): Any? {
        val stepBackgroundSrc = config.step_background_src
        val stepForegroundSrc = config.step_foreground_src
        val assetPath = faceConfig.parent_path
        // Background goes before foreground, the same order the power and time-date loaders use.
        return loader.loadIconPair(
            sourceType,
            assetPath,
            stepBackgroundSrc,
            stepForegroundSrc,
            enabled,
            tag
        )
    }
}
