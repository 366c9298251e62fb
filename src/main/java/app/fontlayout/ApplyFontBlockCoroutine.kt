package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
import preview.PreviewRequest
import watchface.model.FontBlockOffset
import watchface.model.ImageSource

/** Builds a font block from the combined flow values and emits it with its source and the language. */
internal suspend fun ResourceViewModel.applyFontBlockCoroutine(
  collector: FlowCollector<Any?>,
  args: Array<Any?>
) {
  // Argument order must match the combined flows: element, layout key, font, colour, offset, source.
  val element = args[0] as String?
  val layoutKey = args[1] as String?
  val fontId = args[2] as String?
  val color = args[3] as Int
  val offset = args[4] as FontBlockOffset
  val source = args[5] as ImageSource?
  // ResourceViewModel builds no block before an element style and a position style are chosen.
  val fontBlock = PreviewRequest(
    element = element!!,
    layoutKey = layoutKey!!,
    templateName = fontId,
    index = color,
    positionSpec = null,
    offset = offset,
  )
  // Emitted as a Triple matching what loadDrawableCoroutine destructures.
  collector.emit(Triple(fontBlock, source, language))
}
