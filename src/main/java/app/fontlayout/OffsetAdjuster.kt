package app.fontlayout

import kotlinx.coroutines.CoroutineScope
import watchface.model.FontBlockOffset

/** 새 절대 좌표(targetX, targetY)에 맞춰 offset을 다시 계산합니다. */
internal class OffsetAdjuster(
    private val host: StickerViewModel,
    private val targetX: Int,
    private val targetY: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = adjust()

    suspend fun adjust() {
        // Throws if themeSelection does not currently hold a String.
        val layoutKey = host.themeSelection.value as String
        val result = host.previewRenderer.loadBoardLayout(layoutKey, 0)
        val layoutOffset = (result as Pair<*, *>).second as FontBlockOffset
        val currentX = layoutOffset.dx
        val currentY = layoutOffset.dy
        // The offset is target minus current layout position. For example, target (100, 50) and
        // layout (40, 20) give dx 60, dy 30.
        val offset = FontBlockOffset(targetX - currentX, targetY - currentY)
        host.offsetState.value = offset
        val position = host.blockPosition
        // blockPosition changes only after offsetState is set.
        position.dx = targetX
        position.dy = targetY
    }
}
