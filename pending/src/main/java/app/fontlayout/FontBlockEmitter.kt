package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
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
        val elementStyles = args[2] as String
        val colors = args[3] as Int
        // Only the Pair type is checked here; its element types are not.
        val stickers = args[4] as Pair<*, *>
        val fonts = args[5] as FontBlockOffset
        AppLog.log("fontBlockOffset  ${fonts.dx} y: ${fonts.dy}")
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
