package app.fontlayout

import app.media.BitmapDrawableLoader
import app.section.BackgroundSection
import app.ui.model.ItemSource
import app.ui.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

/** Lists the user's video URIs followed by the bundled asset videos, each with a preview drawable. */
internal suspend fun ResourceViewModel.listAssetVideosCoroutine(): BackgroundSection {
  // Asset videos are listed before reading the user URIs, but the combined list always puts user
  // URIs first.
  val assets = repo.listAssetVideos()
  // first() takes only the current stored URI list and stops collecting, so later changes are not
  // picked up.
  val uris = userVideoStore.uris.first()
  val combined: List<ImageSource> = uris.map { Content(it) } + assets
  // Keys use the index in the combined list, so with two user URIs the first asset gets key
  // "av_2".
  val items = combined.mapIndexed { i, source ->
    val preview = withContext(Dispatchers.IO) {
      // Each preview is decoded at most 120 pixels, one after another, so a long list loads
      // serially.
      BitmapDrawableLoader(timeUs = 1_000_000L, source = source, context = context, maxSize = 120).invoke()
    }
    // The when has no else branch; it must cover every source kind placed in combined.
    // A video's kind ("asset_video" or "uri_video") is its refParent, its asset path or URI text its ref.
    when (source) {
      is Asset -> MediaItem(
        "av_${i}",
        null,
        preview,
        "asset_video",
        source.assetPath,
        ItemSource.ASSET,
        null,
        emptyMap<Any, Any>(),
        0,
      )
      is Content -> MediaItem(
        "uv_${i}",
        null,
        preview,
        "uri_video",
        source.uri.toString(),
        ItemSource.URI,
        source.uri,
        emptyMap<Any, Any>(),
        0,
      )
    }
  }
  return BackgroundSection(items)
}
