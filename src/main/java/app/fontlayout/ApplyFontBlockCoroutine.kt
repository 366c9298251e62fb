package app.fontlayout

import kotlinx.coroutines.flow.FlowCollector
import preview.PreviewRequest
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

/** The block the video workspace builds is a preview request. */
internal typealias FontBlock = PreviewRequest

// ResourceViewModel builds no block before an element style (key) and a position style (text) are chosen.
private fun FontBlock(key: String?, text: String?, text2: String?, textsize: Int, textColors: Pair<String, String>?, offset: FontBlockOffset) =
  PreviewRequest(key!!, text!!, text2, textsize, textColors, offset)
