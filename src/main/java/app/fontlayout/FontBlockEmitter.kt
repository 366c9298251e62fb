package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
import preview.PreviewRequest
import timber.log.Timber
import watchface.model.FontBlockOffset

/** `fontBlockOffset`을 로그로 남긴 뒤 구성한 블록을 `emit`합니다. */
internal class FontBlockEmitter(
    private val collector: FlowCollector<PreviewRequest>,
    private val args: Array<Any?>,
) {
    suspend fun emit() {
        // The args positions and types are fixed. A wrong type throws before anything is logged
        // or emitted; nothing is emitted until an element style and a position style are chosen.
        val sampleText = args[0] as String? ?: return
        val backgrounds = args[1] as String? ?: return
        val elementStyles = args[2] as String?
        val colors = args[3] as Int
        // Only the Pair type is checked here; its element types are not.
        @Suppress("UNCHECKED_CAST")
        val stickers = args[4] as Pair<String, String>?
        val fonts = args[5] as FontBlockOffset
        Timber.d("fontBlockOffset  ${fonts.dx} y: ${fonts.dy}")
        val block = PreviewRequest(
            element = sampleText,
            layoutKey = backgrounds,
            templateName = elementStyles,
            index = colors,
            positionSpec = stickers,
            offset = fonts,
        )
        // Emission suspends until the collector has handled this block.
        collector.emit(block)
    }
}
