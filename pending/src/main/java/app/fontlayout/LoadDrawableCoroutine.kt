package app.fontlayout

import app.media.BitmapDrawableLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import watchface.model.ImageSource

/**
 * Builds the preview state for a font block and, when a source is given and loads,
 * attaches its drawable.
 */
internal suspend fun ResourceViewModel.loadDrawableCoroutine(
  t: Triple<FontBlock, ImageSource?, String?>,
): PreviewState {
  val (fontBlock, source, dir) = t
  val state = assembler.buildPreview(fontBlock, dir)
  val oldPreview = state.preview
  // A null source skips loading entirely and the built state is returned unchanged.
  val drawable = source?.let { s ->
    withContext(Dispatchers.IO) {
      BitmapDrawableLoader(memoryCacheMax = 1_000_000L, source = s, context = context, maxSize = 160).invoke()
    }
  }
  return if (drawable != null) {
    // Only drawableBase changes; every other field is copied from the built state.
    PreviewState(
      timeDate = state.timeDate,
      bounds = state.bounds,
      preview = oldPreview,
      offset = state.offset,
      icons = state.icons,
      powerNum = state.powerNum,
      stepNum = state.stepNum,
      drawableBase = drawable,
      caloriesNum = state.caloriesNum,
    )
  } else {
    state
  }
}
