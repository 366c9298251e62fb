package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
import watchface.model.FontBlockOffset
import watchface.model.ImageSource

/** Builds a font block from the combined flow values and emits it with its source and the cache dir. */
internal suspend fun ResourceViewModel.applyFontBlockCoroutine(
  collector: FlowCollector<Any?>,
  args: Array<Any?>
) {
  // Argument order must match the combined flows: key, text, text2, size, offset, source.
  val key = args[0] as String?
  val text = args[1] as String?
  val text2 = args[2] as String?
  val textsize = args[3] as Int
  val offset = args[4] as FontBlockOffset
  val source = args[5] as ImageSource?
  val fontBlock = FontBlock(
    key = key,
    text = text,
    text2 = text2,
    textsize = textsize,
    textColors = null,
    offset = offset,
  )
  // Emitted as a Triple matching what loadDrawableCoroutine destructures.
  collector.emit(Triple(fontBlock, source, cacheDir))
}
