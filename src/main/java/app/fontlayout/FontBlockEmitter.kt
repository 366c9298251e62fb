/*
 * Unpacks a six-slot argument array by position into a PreviewRequest and emits it downstream,
 * with slot 2 becoming templateName, slot 3 the index and slot 4 the positionSpec.
 */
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
        // A wrong type or an array shorter than six throws here, before anything is emitted.
        val element = args[0] as String
        val layoutKey = args[1] as String
        val fontId = args[2] as String?
        val color = args[3] as Int
        val background = args[4] as Pair<*, *>?
        val offset = args[5] as FontBlockOffset
        Timber.d("fontBlockOffset  ${offset.dx} y: ${offset.dy}")
        @Suppress("UNCHECKED_CAST")
        val block = PreviewRequest(
            element = element,
            layoutKey = layoutKey,
            templateName = fontId,
            index = color,
            positionSpec = background as Pair<String, String>?,
            offset = offset,
        )
        // Emission suspends until the downstream collector has handled the block.
        collector.emit(block)
    }
}
