package app.fontlayout

import android.graphics.drawable.Drawable
import android.net.Uri
import app.media.BitmapDrawableLoader
import app.section.BackgroundSection
import app.ui.model.ItemSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

/** Lists the user's video URIs followed by the bundled asset videos, each with a preview drawable. */
internal suspend fun ResourceViewModel.listAssetVideosCoroutine(): MediaItemList {
  // Asset videos are listed before reading the user URIs, but the combined list always puts user
  // URIs first.
  val assets = repository.listAssetVideos()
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
    when (source) {
      is Asset -> MediaItem(
        key = "av_${i}",
        uri = null,
        preview = preview,
        mode = "asset_video",
        comment = source.assetPath,
      )
      is Content -> MediaItem(
        key = "uv_${i}",
        uri = null,
        preview = preview,
        mode = "uri_video",
        comment = source.uri.toString(),
        payload = source.uri,
      )
    }
  }
  return MediaItemList(items)
}

/** The video list is the video workspace's background section. */
internal typealias MediaItemList = BackgroundSection

/** A video's kind ("asset_video" or "uri_video") is its refParent, its asset path or URI text its ref. */
private fun MediaItem(key: String, uri: String?, preview: Drawable?, mode: String, comment: String?, payload: Uri? = null) =
  app.ui.model.MediaItem(key, uri, preview, mode, comment, if (payload == null) ItemSource.ASSET else ItemSource.URI, payload, emptyMap<Any, Any>(), 0)
