package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
import preview.PreviewRequest
import watchface.model.FontBlockOffset
import watchface.model.ImageSource

/** Builds a font block from the combined flow values and emits it with its source and the cache dir. */
internal suspend fun ResourceViewModel.applyFontBlockCoroutine(
  collector: FlowCollector<Triple<PreviewRequest, ImageSource?, String?>>,
  args: Array<Any?>
) {
  // Argument order must match the combined flows: key, text, text2, size, offset, source. Nothing
  // is emitted until an element style (key) and a position style (text) are chosen.
  val key = args[0] as String? ?: return
  val text = args[1] as String? ?: return
  val text2 = args[2] as String?
  val textsize = args[3] as Int
  val offset = args[4] as FontBlockOffset
  val source = args[5] as ImageSource?
  val fontBlock = PreviewRequest(
    element = key,
    layoutKey = text,
    templateName = text2,
    index = textsize,
    positionSpec = null,
    offset = offset,
  )
  // Emitted as a Triple matching what loadDrawableCoroutine destructures.
  collector.emit(Triple(fontBlock, source, cacheDir))
}
