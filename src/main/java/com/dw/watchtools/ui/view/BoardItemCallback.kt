/*
 * Finishes a sticker gesture on the board. Mode 0 removes the sticker. Any other mode settles its
 * margins, optionally clamped inside the board, and maps its centre and width through the scaler's
 * RectMapping into base units. It then sends the board's full state list to onStickerChanged.
 */
package com.dw.watchtools.ui.view

import android.view.View
import android.widget.FrameLayout
import app.media.RectMapping
import kotlin.math.roundToInt

class BoardItemCallback(
    private val board: StickerBoardViewBak2,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        val v = view as StickerItemView
        if (mode == 0) {
            StickerBoardViewBak2.removeSticker(board, v)
        } else {
            //在这里同步出的是编辑space尺寸，不能直接更新到当前sticker的state，因为它和watchface的单位尺寸不一致
            val scaler = board.scaler
            if (scaler != null) {
                val lp = v.layoutParams as FrameLayout.LayoutParams

                val l = lp.leftMargin
                val t = lp.topMargin

                val newL: Int
                val newT: Int

                val sw = board.width
                val sh = board.height

                // maxX drops to 0 when the sticker is wider than the board, which pins it to the
                // left edge; e.g. board 400 and width 60 give maxX 340, so left 380 becomes 340.
                if (v.clampOnRelease) {
                    val minX = 0
                    val maxX = (sw - v.width).coerceAtLeast(0)
                    val minY = 0
                    val maxY = (sh - v.height).coerceAtLeast(0)

                    newL = l.coerceIn(minX, maxX)
                    newT = t.coerceIn(minY, maxY)
                } else {
                    newL = l
                    newT = t
                }


                // Layout params are reassigned only on change, which avoids a needless relayout.
                if (newL != lp.leftMargin || newT != lp.topMargin) {
                    lp.leftMargin = newL
                    lp.topMargin = newT
                    v.layoutParams = lp
                }

                val leftPx = newL.toFloat()
                val topPx = newT.toFloat()

                val xSpace = leftPx + v.width / 2f
                val ySpace = topPx + v.height / 2f

                val rectMapping = scaler.mapping as RectMapping

                // This inverts space = base * s + d; e.g. dx 20, sx 2, left 100 and width 60 give
                // centre 130 and baseX 55.
                v.baseX = ((xSpace - rectMapping.dx) / rectMapping.sx).roundToInt()
                v.baseY = ((ySpace - rectMapping.dy) / rectMapping.sy).roundToInt()

                v.baseSize = (v.width.toFloat() / rectMapping.sx).roundToInt()
                board.onStickerChanged?.invoke(board.getStates())
            }
        }
    }
}
