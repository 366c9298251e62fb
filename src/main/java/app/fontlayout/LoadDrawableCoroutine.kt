package app.fontlayout

import app.background.FontRepository
import app.editor.LayoutEditor
import app.media.BitmapDrawableLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewState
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
  // A null source skips loading entirely and the built state is returned unchanged.
  val drawable = source?.let { s ->
    withContext(Dispatchers.IO) {
      BitmapDrawableLoader(memoryCacheMax = 1_000_000L, source = s, context = context, maxSize = 160).invoke()
    }
  }
  return if (drawable != null) {
    // Only the background drawable changes; every other field is copied from the built state.
    state.copy(pointerDrawable = drawable)
  } else {
    state
  }
}

/** The preview repository builds the preview on the view model's font repository. */
private suspend fun FontRepository.buildPreview(fontBlock: FontBlock, dir: String?) = LayoutEditor(repo, this).loadFaceElement(fontBlock, dir)
