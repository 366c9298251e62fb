/*
 * Shows one sticker as a square frame that draws a translucent rounded border, then the fitted
 * image, then a delete button pushed past the top-right corner. The board sets editMode, onDelete
 * and commitToParent. In edit mode the touch listener drags the view by changing x and y and can
 * clamp it to the parent; on release or cancel it calls commitToParent, so the board can store the
 * new centre in base coordinates. Outside edit mode the listener does not consume touches, and the
 * delete button only forwards to onDelete.
 */
package com.dw.watchtools.ui.view

import com.dw.watchtools.R
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageButton
import kotlin.math.max

class StickerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object{
        const val DEFAULT_VALUE = 0
    }

    /** 贴纸稳定ID（与 StickerState 同步） */
    var stickerId: Long = 0L

    val imageView = android.widget.ImageView(context).apply {
        scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
    }

    /** 基于 core 坐标系的锚点与尺寸（贴纸中心 & 边长，单位：base 像素） */
    var baseX: Int = DEFAULT_VALUE
    var baseY: Int = DEFAULT_VALUE
    var baseSize: Int = DEFAULT_VALUE   // 贴纸边长（base 像素）

    /** 原图像素（加载 Drawable 后读取） */
    var srcW: Int = DEFAULT_VALUE
        /**
         * srcW and srcH are written only by setImage.
         */
        private set
    var srcH: Int = DEFAULT_VALUE
        private set

    /**
     * With the default true, nothing is clamped; when allowOutOfBounds is false, clampOnRelease
     * moves clamping from every move to the release.
     */
    var allowOutOfBounds: Boolean = true
    var clampOnRelease: Boolean = false

    // 外部回调（由 Board 赋值）
    @JvmField
    var onDelete: ((StickerItemView) -> Unit)? = null
    internal var commitToParent: ((StickerItemView) -> Unit)? = null

    /**
     * Clickability follows the mode, so outside edit mode the frame is not a click target.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            deleteButton.visibility = if (value) View.VISIBLE else View.GONE
            isClickable = value
            isFocusable = value
            // 同步删除按钮位置（边距随缩放/尺寸变化）
            if (value) positionDeleteButton()
        }

    /** 删除按钮（右上，外拉 12dp） */
    internal val deleteButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_delete_recor_cirl)
        background = null
        visibility = View.GONE
        setOnClickListener {
            onDelete?.invoke(this@StickerItemView)
        }
    }

    @JvmField
    internal val borderView = View(context).apply {
        background = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            setColor(0x33FFFFFF) // 20% 白
            cornerRadius = 8f * resources.displayMetrics.density
            val w = (1f * resources.displayMetrics.density).toInt().coerceAtLeast(1)
            setStroke(w, 0x66FFFFFF) // 包边白线
        }
        visibility = View.GONE
        alpha = 0f
        isClickable = false
        isFocusable = false

    }

    private val deleteMarginDp = 12
    internal val deleteSizeDp = 12

    /** 是否处于移除动画中 */
    internal var removing = false
    internal var dragging = false

    // 点击/拖动相关
    internal val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    internal val hitRect = Rect()
    internal var dragStartX = 0
    internal var dragStartY = 0
    internal var dragX = 0f
    internal var dragY = 0f
    internal var dragMaxX = 0f
    internal var dragMaxY = 0f
    internal var downX = 0f
    internal var downY = 0f


    private var scaleX = 0f
    private var scaleY = 0f
    /**
     * 56 dp truncated to whole pixels; this is how far the sticker may hang past each parent edge
     * when clamped.
     */
    val padOut = (56 * resources.displayMetrics.density).toInt().toFloat()  // 兜底 56dp

    /**
     * Negative top and right margins push the button past the corner; init turns off clipChildren
     * so this frame does not clip it.
     */
    private fun positionDeleteButton() {
        val lp = deleteButton.layoutParams as LayoutParams
        lp.gravity = Gravity.TOP or Gravity.END
        // 外拉 12dp
        val margin = -(deleteMarginDp * resources.displayMetrics.density).toInt()
        lp.topMargin = margin
        lp.rightMargin = margin
        deleteButton.layoutParams = lp
    }

    /**
     * Each fade takes 100 ms; on hide, GONE is set only when the fade ends, so the border stays
     * visible while it fades out.
     */
    internal fun animateBorder(show: Boolean) {
        if (show) {
            borderView.visibility = View.VISIBLE
            borderView.animate().alpha(1f).setDuration(100).start()
        } else {
            borderView.animate().alpha(0f).setDuration(100).withEndAction {
                borderView.visibility = View.GONE
            }.start()
        }
    }

    /** 将贴纸限制在父容器内（允许外溢 padOut） */
    private fun clampInParent() {
        // Keeps x in [−padOut, parentWidth − width + padOut]; e.g. parent 400, width 300 and
        // padOut 112 give [−112, 212]. The max keeps the upper bound from falling below the lower
        // when the sticker is wider than the parent plus both paddings, which would make coerceIn
        // throw.
        val p = parent as? View ?: return
        val minX = -padOut
        val minY = -padOut
        val maxX = p.width - width + padOut
        val maxY = p.height - height + padOut
        x = x.coerceIn(minX, max(minX, maxX))
        y = y.coerceIn(minY, max(minY, maxY))
    }

    /**
     * The children are added in z-order: border lowest, image above it, delete button on top.
     */
    init {
        clipChildren = false
        clipToPadding = false
        addView(
            borderView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )   // 在底部
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        addView(
            deleteButton, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.TOP or Gravity.END }
        )
        positionDeleteButton()
        /** 点击/拖动：编辑模式下移动，未编辑模式点击冒泡 */
        setOnTouchListener { v, ev ->
            if (!editMode) return@setOnTouchListener false

            when (ev.actionMasked) {
                // Reports the board's states before anything moves, and does so only when the
                // parent is the board. It records raw screen points for the slop test
                // (downX/downY) and for per-move deltas (dragX/dragY), so the view's own motion
                // does not skew them.
                MotionEvent.ACTION_DOWN -> {
                    (parent as? StickerBoardViewBak2)?.onStickerChanged?.invoke((parent as StickerBoardViewBak2).getStates())
                    downX = ev.rawX; downY = ev.rawY
                    dragStartX = (layoutParams as LayoutParams).leftMargin
                    dragStartY = (layoutParams as LayoutParams).topMargin
                    dragX = ev.rawX; dragY = ev.rawY
                    animateBorder(true)
                    parent.requestDisallowInterceptTouchEvent(true)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.rawX - downX
                    val dy = ev.rawY - downY
                    // Slop is measured from the down point on each move, and dragX/dragY still
                    // hold that point until the first real move, which therefore applies the whole
                    // distance; e.g. with 8 px slop, a 5 px move does nothing and a 10 px move
                    // shifts the view 10 px.
                    val moved = dx * dx + dy * dy > touchSlop * touchSlop
                    if (moved) {
                        x += (ev.rawX - dragX)
                        y += (ev.rawY - dragY)
                        if (!clampOnRelease && !allowOutOfBounds) {
                            clampInParent()
                        }
                        dragX = ev.rawX; dragY = ev.rawY
                    }

                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Runs whatever clampOnRelease is, so with allowOutOfBounds false the
                    // committed place is always inside the padded bounds.
                    if (!allowOutOfBounds) {
                        clampInParent()
                    }
                    commitToParent?.invoke(this@StickerItemView)
                    animateBorder(false)
                    parent.requestDisallowInterceptTouchEvent(false)
                    true
                }

                else -> false
            }
        }
    }


    /**
     * With no intrinsic size, the source size falls back to baseSize, or to 1 while baseSize is
     * still 0, as it is when addSticker calls this before setting baseSize.
     */
    fun setImage(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
        // 记录原图尺寸（若是 VectorDrawable/LayerDrawable 可能为空，做兜底）
        srcW = drawable.intrinsicWidth
        srcH = drawable.intrinsicHeight
        if (srcW <= 0 || srcH <= 0) {
            srcW = if (baseSize > 0) baseSize else 1
            srcH = if (baseSize > 0) baseSize else 1
        }
    }

    fun setRemoving(value: Boolean) {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 尺寸/位置改变后也要校准删除按钮的外拉效果
        positionDeleteButton()
    }

}
