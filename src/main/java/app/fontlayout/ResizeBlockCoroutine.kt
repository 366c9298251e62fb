package app.fontlayout

import app.background.FontRepository
import app.watchface.data.WatchFaceRepository
import kotlinx.coroutines.CoroutineScope
import watchface.model.FontBlockOffset

/** Stores the new block position and publishes its difference from the selected layout's offset. */
internal suspend fun ResourceViewModel.resizeBlockCoroutine(dx: Int, dy: Int) {
  // Throws if no position style is chosen.
  val key = themeSelection.value as String
  val item = assembler.loadBoardLayout(key, 0)
  val offset = item.second as FontBlockOffset
  val newOffset = FontBlockOffset(
    dx - offset.dx,
    dy - offset.dy,
  )
  // For example, position 200 with layout offset 30 publishes 170, while blockPosition keeps 200.
  offsetState.value = newOffset
  blockPosition.dx = dx
  blockPosition.dy = dy
}

/** The drag handler as the screen launches it, in the view model's scope. */
class ResizeBlockCoroutine(private val host: ResourceViewModel, private val dx: Int, private val dy: Int) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = host.resizeBlockCoroutine(dx, dy)
}

private suspend fun FontRepository.loadBoardLayout(key: String, group: Int) = WatchFaceRepository(repo, this).loadBoardLayout(key, group)
