package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
import preview.PreviewRequest
import timber.log.Timber
import watchface.model.FontBlockOffset

/** `fontBlockOffset`을 로그로 남긴 뒤 구성한 블록을 `emit`합니다. */
internal class FontBlockEmitter(
    private val collector: FlowCollector<FontBlockInput>,
    private val args: Array<Any?>,
) {
    suspend fun emit() {
        // The args positions and types are fixed. A missing index or a wrong type throws before
        // anything is logged or emitted.
        val sampleText = args[0] as String
        val backgrounds = args[1] as String
        val elementStyles = args[2] as String?
        val colors = args[3] as Int
        // Only the Pair type is checked here; its element types are not.
        val stickers = args[4] as Pair<*, *>?
        val fonts = args[5] as FontBlockOffset
        Timber.d("fontBlockOffset  ${fonts.dx} y: ${fonts.dy}")
        val block = FontBlockInput(
            sampleText = sampleText,
            back_colors = backgrounds,
            element_colors = elementStyles,
            baseline = colors,
            aspect_ratio_config = stickers,
            font_block_offset = fonts,
        )
        // Emission suspends until the collector has handled this block.
        collector.emit(block)
    }
}

/** The block the sticker workspace builds is a preview request. */
internal typealias FontBlockInput = PreviewRequest

private fun FontBlockInput(
    sampleText: String,
    back_colors: String,
    element_colors: String?,
    baseline: Int,
    aspect_ratio_config: Pair<*, *>?,
    font_block_offset: FontBlockOffset,
) = @Suppress("UNCHECKED_CAST")
    PreviewRequest(sampleText, back_colors, element_colors, baseline, aspect_ratio_config as Pair<String, String>?, font_block_offset)
