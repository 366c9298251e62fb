/*
 * Obtains the time and date LayerPair for a preview in one suspend call: the font item supplies
 * both sources and the face config supplies the asset directory.
 */
package app.background

import app.icons.set.LayerPair
import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem

class TimeDateSourceLoader(
    private val config: PreviewFontItem,
    private val loader: FontRepository,
    private val cache: LoadCache,
    private val faceConfig: PreviewFontConfig,
    private val mutableResult: Boolean,
    private val lang: String?
) {
    suspend operator fun invoke(): LayerPair {
        val timeDateBgSrc = config.time_date_bg_src
        val timeDateSrc = config.time_date_src
        val assetPath = faceConfig.parent_path
        // time_date_bg_src fills the background slot and time_date_src the foreground slot; the
        // other arguments pass through unchanged.
        return FontRepository.loadIconPair(
            loader,
            cache,
            assetPath,
            timeDateBgSrc,
            timeDateSrc,
            mutableResult,
            lang
        )
    }
}
