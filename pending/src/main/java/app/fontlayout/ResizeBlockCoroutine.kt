package app.fontlayout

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
