/*
 * Starts six independent host loads concurrently within one coroutine scope and returns their
 * results as a list in a fixed order: backgrounds, element styles, colors, stickers, fonts, then
 * the default style. If any load throws, the scope cancels the remaining loads and collect
 * rethrows the failure.
 */
package app.fontlayout

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** 6개 load 작업을 병렬로 돌리고 결과를 시작한 순서대로 모읍니다. */
internal class FontBlockCollector(
    private val host: StickerViewModel,
    private val language: String,
) {
    suspend fun collect(): List<Any?> = coroutineScope {
        val backgrounds = async { host.loadBackgrounds(language) }
        val elementStyles = async { host.loadElementStyles(language) }
        val colors = async { host.loadColors(language) }
        val stickers = async { host.loadStickers(language) }
        val fonts = async { host.loadFonts(language) }
        val defaultStyle = async { host.loadDefaultStyle() }
        // Awaiting in declaration order fixes each result at indices 0 to 5, whichever load
        // finishes first.
        listOf(
            backgrounds.await(),
            elementStyles.await(),
            colors.await(),
            stickers.await(),
            fonts.await(),
            defaultStyle.await(),
        )
    }
}

/** The colours need no language. */
private suspend fun StickerViewModel.loadColors(@Suppress("UNUSED_PARAMETER") language: String) = loadColors()
