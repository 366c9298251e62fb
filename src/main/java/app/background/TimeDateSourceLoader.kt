package app.background

import app.resources.FaceBackgroundSourceConfig
import app.resources.FaceSourceConfig

/**
 * Loads the time-date background and time-date source as one pair under the face config's
 * parent_path.
 */
class TimeDateSourceLoader(
    private val config: FaceBackgroundSourceConfig,
    private val loader: FontRepository,
    private val sourceType: ResultSlot,
    private val faceConfig: FaceSourceConfig,
    private val enabled: Boolean,
    private val tag: String?
) {
    suspend operator fun invoke(): Any? {
        val timeDateBgSrc = config.time_date_bg_src
        val timeDateSrc = config.time_date_src
        val assetPath = faceConfig.parent_path
        // time_date_src takes the foreground position, after the background.
        return loader.loadIconPair(
            sourceType,
            assetPath,
            timeDateBgSrc,
            timeDateSrc,
            enabled,
            tag
        )
    }
}
