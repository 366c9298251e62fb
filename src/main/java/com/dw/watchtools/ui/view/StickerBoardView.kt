/*
 * Holds sticker children placed in base coordinates and maps them to this view's real size with a
 * PreviewScaler each time its size changes. editMode passes to the current children, and while it
 * is on, ancestors are told not to intercept touches. Children smaller than a target size get an
 * enlarged hit area through one combined TouchDelegate. That delegate is cleared and rebuilt for
 * the remaining children whenever a child is removed. states reads each child's id, base position
 * and size as a snapshot.
 */
package com.dw.watchtools.ui.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import scaling.PreviewScaler
import kotlin.math.max
import kotlin.math.roundToInt

class StickerBoardView : FrameLayout {
    var onStickerChanged: ((StickerState?) -> Unit)? = null

    fun expandTouchArea(child: View, targetSize: Int) {
        val rect = Rect()
        child.getHitRect(rect)

        // For example, a hit rect 30 px wide with a target of 48 gives dx = 9, so the rect grows 9
        // px on each side to 48. A child already at or above the target gives 0 and adds no
        // delegate.
        val dx = max(0, targetSize - rect.width()) / 2
        val dy = max(0, targetSize - rect.height()) / 2

        if (dx > 0 || dy > 0) {
            rect.inset(-dx, -dy)
            // Delegates accumulate, so calling this twice for the same child adds two entries.
            multiDelegate.addDelegate(
                TouchDelegate(rect, child)
            )
            touchDelegate = multiDelegate
        }
    }

    // 多个 TouchDelegate 的“总代理”
    private val multiDelegate by lazy {
        MultiTouchDelegate(this)
    }

    class MultiTouchDelegate(view: View) :
        TouchDelegate(Rect(), view) {

        val delegates = mutableListOf<TouchDelegate>()

        fun addDelegate(delegate: TouchDelegate) {
            delegates.add(0, delegate) // 后添加的优先级更高
        }

        /**
         * The first delegate that claims the event wins. The empty Rect passed to the superclass
         * plays no part.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            for (delegate in delegates) {
                if (delegate.onTouchEvent(event)) {
                    return true
                }
            }
            return false
        }
    }



    /**
     * Only children present at the time of setting are updated.
     */
    var editMode = false
        set(value) {
            field = value
            // 关键：同步所有子 View 的 editMode
            for (i in 0 until childCount) {
                (getChildAt(i) as? StickerItemView)?.editMode = value
            }
        }

    var maxStickers: Int = 5

    var baseW: Int = 0
    var baseH: Int = 0

    private var positionMapper: PreviewScaler? = null // 缩放补偿

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Base coordinates default to the screen size in pixels. Callers may replace them before
        // the first size change.
        baseW = context.resources.displayMetrics.widthPixels
        baseH = context.resources.displayMetrics.heightPixels
    }

    data class StickerState(val id: Long, val baseX: Int, val baseY: Int, val baseSize: Int)

    data class StickerExportForFile(val drawable: Drawable, val left: Int, val top: Int, val outW: Int, val outH: Int)

    val states: List<StickerState>
        get() {
            val list = mutableListOf<StickerState>()
            for (i in 0 until childCount) {
                val v = getChildAt(i) as? StickerItemView ?: continue
                list.add(StickerState(v.stickerId, v.baseX, v.baseY, v.baseSize))
            }
            return list
        }

    // --- 核心手势拦截部分 ---
    // 当贴纸处于编辑模式时，禁止所有父布局拦截事件
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While editing, every ancestor up the chain is asked on each intercept call.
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
        if (w <= 0 || h <= 0) return
        val mapper = PreviewScaler(baseW, baseH, w, h)
        positionMapper = mapper
        for (i in 0 until childCount) {
            val v = getChildAt(i) as? StickerItemView ?: continue
            // The size is scaled by the horizontal factor alone, so a square sticker stays square.
            val targetSize = positionMapper?.let { mapper ->
                (v.baseSize * mapper.mapping.sx).roundToInt()
            } ?: v.baseSize
            // 使用私有记忆坐标反算
            val targetPos = mapper.map(v.baseX, v.baseY)
            val realX = targetPos.first.toFloat()
            val realY = targetPos.second.toFloat()
            (v.layoutParams as LayoutParams).let {
                // 同步物理大小
                it.width = targetSize
                it.height = targetSize
                // The margins center the sticker on its mapped point. For example, a point at
                // (200, 300) with a size of 60 gives a left of 170 and a top of 270.
                it.leftMargin = (realX - targetSize / 2f).roundToInt()
                it.topMargin = (realY - targetSize / 2f).roundToInt()
                v.layoutParams = it
            }
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Clearing stops the removed child's enlarged rect from catching touches. The remaining
        // children are re-expanded to 48 dp after their next layout pass.
        multiDelegate.delegates.clear()
        for (i in 0 until childCount) {
            val view = getChildAt(i) as? StickerItemView ?: continue
            view.post {
                expandTouchArea(child = view,targetSize = (48 * resources.displayMetrics.density).toInt())
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
