/*
 * Holds square sticker child views whose positions and sizes are stored in a fixed base space
 * (baseW by baseH) and mapped to the board's real size through a PreviewScaler built in
 * onSizeChanged. addSticker takes each new sticker's size and anchor from its order, places it
 * with layout margins centred on the mapped point, and wires its delete and commit callbacks.
 * commitToParent turns a dragged sticker's view position back into base coordinates. Adding,
 * deleting through the button and committing a drag each report getStates through
 * onStickerChanged. Small stickers get padded hit rects, collected in MultiTouchDelegate and
 * rebuilt after a post whenever stickers move or are removed or the board resizes.
 */
package com.dw.watchtools.ui.view

import scaling.PreviewScaler
import com.dw.watchtools.R
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class StickerBoardViewBak2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {


    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Clears every padded rect and posts a fresh one for each remaining sticker, so the
         * removed sticker's rect stops catching touches.
         */
        fun removeSticker(parent: StickerBoardViewBak2, victim: StickerItemView) {
            parent.removeView(victim)
            // 重新扩展剩余贴纸点击区
            parent.multiDelegate.delegates.clear()
            for (i in 0 until parent.childCount) {
                (parent.getChildAt(i) as? StickerItemView)?.let { parent.postExpandTouchArea(it) }
            }
        }

        /**
         * Pads the hit rect, which is in board coordinates, equally on both sides up to
         * minTouchPx; e.g. a 60 px wide sticker with minTouchPx 96 gets addW = 18 and a 96 px
         * rect. Stickers at least minTouchPx on both axes get no delegate.
         */
        @JvmStatic
        fun expandTouchArea(sticker: StickerItemView, minTouchPx: Int, board: StickerBoardViewBak2) {
            // 扩展触控热区，避免小贴纸难以点击
            val rect = Rect()
            sticker.getHitRect(rect)
            val addW = max(0, minTouchPx - rect.width()) / 2
            val addH = max(0, minTouchPx - rect.height()) / 2
            if (addW > 0 || addH > 0) {
                rect.inset(-addW, -addH)
                // Inserted at the front, and MultiTouchDelegate stops at the first delegate that
                // takes the event, so the most recently expanded sticker is checked first.
                board.multiDelegate.delegates.add(0, TouchDelegate(rect, sticker))
                board.multiDelegate.host.setTouchDelegate(board.multiDelegate)
            }
        }

        /**
         * Shows a toast and adds nothing at maxStickers. Otherwise the order index picks both the
         * size fraction and the anchor: with the default 410 by 502 base, the first sticker gets
         * 0.70 × 410 = 287 base px centred at (0.680 × 410, 0.682 × 502) → (279, 342), and the
         * fifth gets 0.35 × 410 = 143. Without a scaler, view coordinates equal base coordinates.
         */
        fun addSticker(parent: StickerBoardViewBak2, drawable: Drawable) {

            val fixedW = parent.baseW
            val fixedH = parent.baseH
            val fixedBaseX = fixedW / 2
            val fixedBaseY = fixedH / 2

            if (parent.countStickers() >= parent.maxStickers) {
                Toast.makeText(
                    parent.context,
                    parent.context.getString(R.string.msg_sticker_limit_reached),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            val id = parent.nextStickerId++
            val index = parent.countStickers().coerceIn(0, parent.sizeFractions.size - 1)
            val minSide = min(parent.baseW, parent.baseH)
            val baseFraction = parent.sizeFractions.getOrElse(index) { parent.sizeFractions.last() }
            var baseSize = (minSide.toFloat() * baseFraction).toInt().coerceAtLeast(64)
            val sc = parent.scaler
            // The view is square, and its side is scaled by the horizontal factor only.
            var viewSize = if (sc == null) baseSize else (baseSize * sc.mapping.sx).roundToInt()
            // 选择 base 坐标（固定顺序模式 or 居中）
            val (desiredBaseX, desiredBaseY) = if (parent.useFixedAnchorOrder) {
                val anchor = parent.anchors.getOrElse(index) { parent.anchors.last() }
                (anchor.x * parent.baseW).roundToInt() to (anchor.y * parent.baseH).roundToInt()
            } else {
                fixedBaseX to fixedBaseY
            }
            val mapped =
                sc?.map(desiredBaseX, desiredBaseY) ?: Pair(desiredBaseX.toFloat(), desiredBaseY.toFloat())

            val sv = StickerItemView(parent.context)
            sv.stickerId = id
            sv.setImage(drawable)
            sv.editMode = parent.editMode
            sv.baseSize = baseSize
            sv.onDelete = { victim ->
                removeSticker(parent, victim)
                parent.onStickerChanged?.invoke(parent.getStates())
            }
            // Stores the new centre in base coordinates but leaves the layout margins as they are;
            // the drag stays in the view's translation until onSizeChanged rebuilds the margins
            // from the base values.
            sv.commitToParent = commitToParent@{ item ->

                // 1) 读取当前 view 尺寸
                val viewSize = item.width
                if (viewSize <= 0) {
                    // 还没布局完成，稍后再试
                    item.post { item.commitToParent?.invoke(item) }
                    return@commitToParent
                }

                // 2) 中心点（parent 坐标系）
                val centerX = item.x + viewSize / 2f
                // Width serves for both axes because stickers are square.
                val centerY = item.y + viewSize / 2f

                // 3) 反算回 base（逆映射）
                val sc = parent.scaler
                val baseX: Int
                val baseY: Int
                // Reverses the scaler's mapping by removing the dx/dy offset and dividing by the
                // scale; e.g. sx 0.5 and dx 10 turn a centre at x 150 into base (150 − 10) × 2 =
                // 280.
                if (sc == null) {
                    baseX = centerX.roundToInt()
                    baseY = centerY.roundToInt()
                } else {
                    val invSx = 1f / sc.mapping.sx
                    val invSy = 1f / sc.mapping.sy
                    baseX = ((centerX - sc.mapping.dx) * invSx).roundToInt()
                    baseY = ((centerY - sc.mapping.dy) * invSy).roundToInt()
                }

                item.baseX = baseX
                item.baseY = baseY

                // The padded touch areas follow the sticker to its new place
                parent.rebuildTouchAreas()
                // 4) 持久化
                parent.onStickerChanged?.invoke(parent.getStates())

            }

            // 放到父容器（按 view 尺寸, 锚点居中）
            val lp = LayoutParams(viewSize, viewSize).apply {
                gravity = Gravity.START or Gravity.TOP
                // Centres the view on the mapped anchor; e.g. with no scaler, centre 279 and side
                // 287 give leftMargin round(135.5) = 136.
                leftMargin = (mapped.first - viewSize / 2f).roundToInt()
                topMargin = (mapped.second - viewSize / 2f).roundToInt()
            }
            // 记录 base 锚点（贴纸中心）
            sv.baseX = desiredBaseX
            sv.baseY = desiredBaseY
            // New stickers go last, so they are drawn above earlier ones.
            parent.addView(sv, lp)
            // 扩展点击热区（默认 48dp）
            parent.postExpandTouchArea(sv)

            parent.onStickerChanged?.invoke(parent.getStates())
        }
    }

    /** 上报更新（用于持久化） */
    var onStickerChanged: ((List<StickerState>) -> Unit)? = null

    /** 尺寸比例（随“顺序”递减） */
    val sizeFractions = floatArrayOf(0.70f, 0.55f, 0.45f, 0.40f, 0.35f)

    /** 数量上限 */
    var maxStickers = 5

    /**
     * All stored sticker positions and sizes are in this base space; onSizeChanged maps it onto
     * the board's real size.
     */
    var baseW = 410
    var baseH = 502

    /** 缩放与配置 */
    var scaler: PreviewScaler? = null

    /**
     * Only StickerItemView children count, so other children neither use up the limit nor shift
     * the size and anchor index.
     */
    fun countStickers(): Int {
        var c = 0; for (i in 0 until childCount) {
            if (getChildAt(i) is StickerItemView) c++
        }; return c
    }


    /**
     * The expansion is posted so that the sticker has been laid out and getHitRect gives its real
     * bounds.
     */
    fun postExpandTouchArea(sticker: StickerItemView) {
        // 扩展触控热区，避免小贴纸难以点击
        val minPx = (48 * resources.displayMetrics.density).toInt()
        // 被添加到视图树后再扩展
        sticker.post { expandTouchArea(sticker, minPx, this) }
    }


    /** 编辑模式开关 */
    var editMode: Boolean = false
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as? StickerItemView)?.let { sv -> sv.editMode = value }
            }
        }

    /** 固定锚点（base 尺寸系下的比例） */
    data class Anchor(val x: Float, val y: Float)

    // 固定顺序（第 n 张使用 anchors[n-1]）
    private val anchors = listOf(
        Anchor(0.680f, 0.682f),
        Anchor(0.659f, 0.239f),
        Anchor(0.222f, 0.373f),
        Anchor(0.205f, 0.789f),
        Anchor(0.510f, 0.908f)
    )

// 是否启用“固定顺序”（false 则放在 base 中心）

    var useFixedAnchorOrder = true

    // 自增 ID（从 1 开始）
    var nextStickerId = 1L

    // 用一个可重用的 delegate 收集多个热区
    private val multiDelegate by lazy { MultiTouchDelegate(this) }

    /** 编辑模式下阻止父层拦截拖动 */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // On every event in edit mode, each ancestor ViewGroup is told not to intercept, so
        // scrolling containers cannot take over a sticker drag.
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
        // Zero sizes are skipped, so the scaler is never built against an empty view.
        if (w <= 0 || h <= 0) return
        // 创建映射
        scaler = PreviewScaler(baseW, baseH, w, h)
        // 调整所有子贴纸的 view 尺寸与位置
        for (i in 0 until childCount) {
            val sv = getChildAt(i) as? StickerItemView ?: continue
            // Recomputes each sticker's side and centred margins from its base values, as
            // addSticker does, so the base values alone decide placement.
            val viewSize = scaler?.let { (sv.baseSize * it.mapping.sx).roundToInt() } ?: sv.baseSize
            val centerView = scaler?.map(sv.baseX, sv.baseY) ?: Pair(sv.baseX.toFloat(), sv.baseY.toFloat())
            val lp = sv.layoutParams as LayoutParams
            lp.width = viewSize; lp.height = viewSize
            lp.leftMargin = (centerView.first - viewSize / 2f).roundToInt()
            lp.topMargin = (centerView.second - viewSize / 2f).roundToInt()
            sv.layoutParams = lp
            // The margins now hold the dragged place, so the drag's translation is dropped
            sv.translationX = 0f
            sv.translationY = 0f
        }
        // The padded touch areas follow the stickers to their new places
        rebuildTouchAreas()
    }


    /** 主动获取状态（用于持久化） */
    fun getStates(): List<StickerState> {
        // The list is in child order, which is also drawing order, so later entries sit above
        // earlier ones.
        val out = ArrayList<StickerState>()
        for (i in 0 until childCount) {
            val sv = getChildAt(i) as? StickerItemView ?: continue
            out.add(
                StickerState(
                    baseX = sv.baseX,
                    baseY = sv.baseY,
                    baseSize = sv.baseSize,
                    id = sv.stickerId
                )
            )
        }
        return out
    }

    data class StickerExportForFile(
        val drawable: Drawable,  // 原图
        val left: Int,           // 相对背板的左上角像素
        val top: Int,
        val outW: Int,           // 基础像素（放在 baseW 坐标系下）
        val outH: Int
    )

    /**
     * Any removal, not just one through the delete button, drops the stale padded rects.
     */
    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        rebuildTouchAreas()
    }

    /**
     * The list is cleared at once but refilled only when the posted expansions run, so until then
     * no padded area is active.
     */
    fun rebuildTouchAreas() {
        // 热区清理/重建
        multiDelegate.delegates.clear()
        for (i in 0 until childCount) (getChildAt(i) as? StickerItemView)?.let { postExpandTouchArea(it) }
    }

    data class StickerState(
        val id: Long,    // 与 StickerItemView.stickerId 一一对应
        val baseX: Int,
        val baseY: Int,
        val baseSize: Int,
    )

    // 1) 多热区委托：替换默认的 TouchDelegate
    class MultiTouchDelegate(val host: View) :
        TouchDelegate(android.graphics.Rect(), host) {
        val delegates = ArrayList<TouchDelegate>()

        /**
         * The base TouchDelegate gets an empty rect and is not consulted; each stored delegate is
         * tried in list order, and the first to consume the event ends the search.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // 按列表顺序处理，找到就处理并终止
            for (d in delegates) if (d.onTouchEvent(event)) return true
            return false
        }
    }
}
