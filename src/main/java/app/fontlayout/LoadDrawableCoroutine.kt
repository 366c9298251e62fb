package app.fontlayout

import android.graphics.drawable.Drawable
import app.background.FontRepository
import app.watchface.data.WatchFaceRepository
import app.icons.set.PreviewFontDrawable
import app.media.BitmapDrawableLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewState
import preview.PreviewState as PreviewModel
import watchface.model.FontBlockOffset
import watchface.model.ImageSource
import watchface.model.PositionLayout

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

/** The preview repository builds the preview on the view model's font repository. */
private suspend fun FontRepository.buildPreview(fontBlock: FontBlock, dir: String?) = WatchFaceRepository(repo, this).loadFaceElement(fontBlock, dir)

// The names this block gives the preview state's fields, in their order: drawableBase is the
// background (pointerDrawable).
private val PreviewState.timeDate get() = font
private val PreviewState.bounds get() = elementStyleKey
private val PreviewState.preview get() = layout
private val PreviewState.icons get() = logicalBoardW
private val PreviewState.powerNum get() = logicalBoardH
private val PreviewState.stepNum get() = previewDrawable
private val PreviewState.caloriesNum get() = color

private fun PreviewState(
  timeDate: PreviewFontDrawable?, bounds: String?, preview: PositionLayout, offset: FontBlockOffset, icons: Int,
  powerNum: Int, stepNum: Drawable?, drawableBase: Drawable?, caloriesNum: Int,
) = PreviewModel(timeDate, bounds, preview, offset, icons, powerNum, stepNum, drawableBase, caloriesNum)
