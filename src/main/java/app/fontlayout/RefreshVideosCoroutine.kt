package app.fontlayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine to refresh asset videos. */
internal suspend fun ResourceViewModel.refreshVideosCoroutine() =
  withContext(Dispatchers.IO) { listAssetVideosCoroutine() }
