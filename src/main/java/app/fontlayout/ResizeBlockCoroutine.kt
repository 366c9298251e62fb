package app.fontlayout

import app.background.FontRepository
import app.watchface.data.WatchFaceRepository
import kotlinx.coroutines.CoroutineScope
import watchface.model.FontBlockOffset

/** Stores the new board size and publishes its difference from the selected layout's offset. */
internal suspend fun ResourceViewModel.resizeBlockCoroutine(dx: Int, dy: Int) {
  // Throws if no layout key is pending.
  val key = pendingFlow.value as String
  val item = assembler.loadBoardLayout(key, 0)
  val offset = item.second as FontBlockOffset
  val newsize = FontBlockOffset(
    dx = dx - offset.dx,
    dy = dy - offset.dy,
  )
  // For example, size 200 with layout offset 30 publishes 170, while boardSize keeps 200.
  boardSizeFlow.value = newsize
  boardSize.dx = dx
  boardSize.dy = dy
}

/** The drag handler as the screen launches it, in the view model's scope. */
class ResizeBlockCoroutine(private val host: ResourceViewModel, private val dx: Int, private val dy: Int) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = host.resizeBlockCoroutine(dx, dy)
}

/** The offset built with its parameters' names, as this package writes it. */
internal fun FontBlockOffset(dx: Int, dy: Int) = watchface.model.FontBlockOffset(dx, dy)

private suspend fun FontRepository.loadBoardLayout(key: String, group: Int) = WatchFaceRepository(repo, this).loadBoardLayout(key, group)
