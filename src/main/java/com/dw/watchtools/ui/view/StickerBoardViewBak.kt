/*
 * Lays out StickerItemView children on a fixed base canvas of baseW by baseH units and rescales
 * them to the view's real size whenever that size changes. The base position and size stored on
 * each child stay unchanged, and getStates reports them back. In edit mode, every ancestor is
 * asked not to intercept touches. After a child is removed, a shared MultiTouchDelegate on this
 * view is rebuilt so that each remaining sticker gets a hit area of at least 48dp.
 */
package com.dw.watchtools.ui.view

import scaling.PreviewScaler

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.roundToInt

class StickerBoardViewBak @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null
) : FrameLayout(ctx, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
        @JvmStatic
        fun expandHitArea(child: StickerItemView, minSizePx: Int, parent: StickerBoardViewBak) {
            val r = Rect(); child.getHitRect(r)
            val wDiff = maxOf(0, minSizePx - r.width())
            val hDiff = maxOf(0, minSizePx - r.height())
            val dx = wDiff/2; val dy = hDiff/2
            if (dx>0 || dy>0) {
                r.inset(-dx, -dy)
                val delegate = parent.multiDelegate
                // Inserting at index 0 puts the most recent delegate first, so it wins where
                // enlarged areas overlap.
                delegate.delegates.add(0, TouchDelegate(r, child))
                delegate.host.touchDelegate = delegate
            }
        }
    }

    data class StickerState(val id: Long, val baseX: Int, val baseY: Int, val baseSize: Int)
    var baseW = 410
    var baseH = 502
    var maxStickers = 5
    var autoLayoutByCount: Boolean = true

    var onStickerChanged: ((List<StickerState>) -> Unit)? = null
    /* 自动布局锚点列表：按贴纸数量选用对应布局 */
    private val layoutsByCount = listOf(
        listOf(Anchor(0.512f, 0.602f)),
        listOf(Anchor(0.644f, 0.711f), Anchor(0.273f, 0.313f)),
        listOf(Anchor(0.771f, 0.765f), Anchor(0.432f, 0.265f), Anchor(0.161f, 0.586f)),
        listOf(Anchor(0.805f, 0.681f), Anchor(0.659f, 0.239f), Anchor(0.222f, 0.373f), Anchor(0.205f, 0.789f)),
        listOf(Anchor(0.805f, 0.681f), Anchor(0.659f, 0.239f), Anchor(0.222f, 0.373f), Anchor(0.205f, 0.789f), Anchor(0.510f, 0.908f))
    )
    class MultiTouchDelegate(val host: View): TouchDelegate(Rect(), host) {
        val delegates = ArrayList<TouchDelegate>()
        // Delegates are tried in list order, and the first one that consumes the event stops the
        // search.
        override fun onTouchEvent(event: MotionEvent): Boolean { for(d in delegates){ if(d.onTouchEvent(event)) return true }; return false }
    }

    data class StickerExportForFile(val drawable: Drawable, val left: Int, val top: Int, val outW: Int, val outH: Int)

    private val multiDelegate by lazy { MultiTouchDelegate(this) }
    data class Anchor(val x: Float, val y: Float)
    private var layoutMapper: PreviewScaler? = null   // 缩放后坐标重新映射

    fun getStates(): List<StickerState> =
        (0 until childCount).mapNotNull { getChildAt(it) as? StickerItemView }
            .map { StickerState(it.stickerId, it.baseX, it.baseY, it.baseSize) }

    /** 编辑模式下禁止父容器拦截触摸事件 */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Walks the whole ancestor chain, not just the direct parent, so that no scrolling
        // container can take the gesture.
        if (editMode) {
            var p = parent
            while (p is ViewGroup) {
                p.requestDisallowInterceptTouchEvent(true)
                p = p.parent
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero width or height would give a meaningless scale, so layout is skipped until the
        // view has a real size.
        if (w > 0 && h > 0) {
            val mapper = PreviewScaler(baseW, baseH, w, h)
            layoutMapper = mapper
            for (i in 0 until childCount) {
                val c = getChildAt(i) as? StickerItemView ?: continue
                // The size uses only the horizontal factor sx, so stickers stay square whatever
                // the aspect ratio.
                val mappedSize = layoutMapper?.let { ((c.baseSize * it.mapping.sx).roundToInt()) } ?: c.baseSize
                val mapped = mapper.map(c.baseX, c.baseY)
                val lp = (c.layoutParams as LayoutParams).apply {
                    width = mappedSize; height = mappedSize
                    // Margins place the mapped base point at the sticker's centre; for example, a
                    // 100 px sticker is shifted 50 px up and left.
                    leftMargin = (mapped.first - mappedSize/2f).roundToInt()
                    topMargin = (mapped.second - mappedSize/2f).roundToInt()
                }
                c.layoutParams = lp
            }
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // The delegate list is cleared and rebuilt for every remaining child, so no removed view
        // keeps an enlarged area.
        multiDelegate.delegates.clear()
        for (i in 0 until childCount) {
            val c = getChildAt(i) as? StickerItemView ?: continue
            // For example, at a density of 2.0 this gives 96 px.
            val dp = (48f * resources.displayMetrics.density).toInt()   // 最小触控尺寸

            // 为每个 sticker 申请更大的命中区域
            c.post { expandHitArea(c, dp, this) }
        }
    }

    var editMode: Boolean = false
        set(value) {
            // Only children present now are updated; stickers added later keep their own editMode
            // value.
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as? StickerItemView)?.editMode = value
            }
        }
}
