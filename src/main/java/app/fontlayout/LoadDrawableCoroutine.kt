package app.fontlayout

import app.background.FontRepository
import app.watchface.data.WatchFaceRepository
import app.media.BitmapDrawableLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewRequest
import preview.PreviewState
import watchface.model.ImageSource

/**
 * Builds the preview state for a font block and, when a source is given and loads,
 * attaches its drawable.
 */
internal suspend fun ResourceViewModel.loadDrawableCoroutine(
  block: Triple<PreviewRequest, ImageSource?, String?>,
): PreviewState {
  val (fontBlock, source, language) = block
  val state = assembler.buildPreview(fontBlock, language)
  val layout = state.layout
  // A null source skips loading entirely and the built state is returned unchanged.
  val drawable = source?.let { s ->
    withContext(Dispatchers.IO) {
      BitmapDrawableLoader(timeUs = 1_000_000L, source = s, context = context, maxSize = 160).invoke()
    }
  }
  return if (drawable != null) {
    // Only the background (pointerDrawable) changes; every other field is copied from the built state.
    PreviewState(
      font = state.font,
      elementStyleKey = state.elementStyleKey,
      layout = layout,
      offset = state.offset,
      logicalBoardW = state.logicalBoardW,
      logicalBoardH = state.logicalBoardH,
      previewDrawable = state.previewDrawable,
      pointerDrawable = drawable,
      color = state.color,
    )
  } else {
    state
  }
}

/** The preview repository builds the preview on the view model's font repository. */
private suspend fun FontRepository.buildPreview(fontBlock: PreviewRequest, language: String?) = WatchFaceRepository(repo, this).loadFaceElement(fontBlock, language)
