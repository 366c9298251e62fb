package app.fontlayout

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Starts all five loaders concurrently and returns their results in start order. */
internal suspend fun ResourceViewModel.buildWatchfaceCoroutine(language: String) = coroutineScope {
  // coroutineScope waits for every child; if one loader throws, the others are cancelled and the
  // exception propagates here.
  listOf(
      async { refreshVideosCoroutine() },
      async { itemLoader(language) },
      async { loadCoroutine() },
      async { fontLoadCoroutine(language) },
      async { dataRefresher() },
    )
    .map { it.await() }
}

/** The build as SettingsLoader starts it. */
class BuildWatchfaceCoroutine(private val host: ResourceViewModel, private val language: String) {
  suspend fun invoke() = host.buildWatchfaceCoroutine(language)
}
