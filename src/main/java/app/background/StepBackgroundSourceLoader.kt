/*
 * Obtains the step indicator's LayerPair for a preview in one suspend call: the font item supplies
 * both sources and the face config supplies the asset directory, all handed to
 * FontRepository.loadIconPair.
 */
package app.background

import app.icons.set.LayerPair
import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem

class StepBackgroundSourceLoader(
    private val config: PreviewFontItem,
    private val loader: FontRepository,
    private val cache: LoadCache,
    private val faceConfig: PreviewFontConfig,
    private val mutableResult: Boolean,
    private val lang: String?
) {
    suspend operator fun invoke(): LayerPair {
        val stepBackgroundSrc = config.step_background_src
        val stepForegroundSrc = config.step_foreground_src
        val assetPath = faceConfig.parent_path
        // The background source goes before the foreground; cache, mutableResult and lang pass
        // through unchanged.
        return FontRepository.loadIconPair(
            loader,
            cache,
            assetPath,
            stepBackgroundSrc,
            stepForegroundSrc,
            mutableResult,
            lang
        )
    }
}
