/*
 * Draws a time and date block from the bound font, element and colour, and lets the user drag it
 * to a new offset. bind stores the inputs, and refresh rebuilds the list of images, copying the
 * foregrounds and tinting them. applyLayout then places each image at its layout position plus
 * offset, mapped through the scaler and shifted by any drag in progress, and collects their union
 * in pendingState. handleTouch follows a drag as a pixel distance in dragX and dragY. On release
 * it turns that distance into base units, adds it to offset and reports the new offset, and bind
 * and each drag step run a ViewVisibilityRunnable of kind 0.
 */
package com.dw.watchtools.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.icons.set.PreviewFontDrawable
import scaling.PreviewScaler
import watchface.model.FontBlockOffset
import watchface.model.PositionLayout
import kotlin.math.roundToInt

/**
 * The time and date block over a workspace preview: the font's time/date image and the chosen
 * element's icon and number, each at its layout position plus the block offset (base units),
 * mapped through the scaler, the foregrounds tinted with the font colour. Dragged, it reports its
 * new offset in base units.
 */
class FontBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun handleTouch(view: FontBlockView, event: MotionEvent): Boolean = with(view) {
            // Returning false declines the whole event, so with passthrough on or dragging off no
            // gesture starts.
            if (touchPassthrough || !dragEnabled) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A down outside the bounds last shown is declined, so only touches on the
                    // drawn block begin a drag.
                    if (!currentState.contains(event.x, event.y)) return false
                    // Raw coordinates are on the screen, so the distance measured does not depend
                    // on where this view sits.
                    downX = event.rawX
                    downY = event.rawY
                    // Keeps an enclosing scroller from taking the moves over while the block is
                    // dragged.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // This is the total distance since the down, not the step since the last move;
                    // applyLayout adds it to each mapped position.
                    dragX = event.rawX - downX
                    dragY = event.rawY - downY
                    ViewVisibilityRunnable(this, 0).run()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val mapping = scaler?.mapping
                    // Pixels become base units by dividing by the scale: with sx = 0.5, a 30 px
                    // drag adds 60 to dx. Without a scaler, moved is offset itself and nothing is
                    // reported.
                    val moved = if (mapping == null) offset else
                        FontBlockOffset(offset.dx + (dragX / mapping.sx).roundToInt(), offset.dy + (dragY / mapping.sy).roundToInt())
                    // The drag is zeroed before the layout runs again, so the block is then placed
                    // by the new offset alone.
                    dragX = 0f
                    dragY = 0f
                    parent?.requestDisallowInterceptTouchEvent(false)
                    // The listener fires only when moved differs from offset, so a tap that rounds
                    // back to the same offset reports nothing.
                    if (moved != offset) {
                        offset = moved
                        onOffsetChanged?.invoke(moved)
                    }
                    ViewVisibilityRunnable(this, 0).run()
                }
                else -> return false
            }
            // Down, move, up and cancel are all claimed once a drag has begun.
            return true
        }
    }

    /** The block's bounds on screen: applyLayout works out pendingState; currentState is what is shown and touched. */
    @JvmField val currentState = RectF()
    @JvmField val pendingState = RectF()

    private var font: PreviewFontDrawable? = null
    private var elementKey: String? = null
    private var layout: PositionLayout? = null
    private var offset = FontBlockOffset(0, 0)
    private var scaler: PreviewScaler? = null
    private var elementIcon: Drawable? = null
    private var color: Int? = null
    private var touchPassthrough = false
    private var dragEnabled = true
    private var onOffsetChanged: ((FontBlockOffset) -> Unit)? = null
    /** The drawn images, each under the layout key that places it. */
    private val parts = ArrayList<Pair<String, Drawable>>()
    private var downX = 0f
    private var downY = 0f
    private var dragX = 0f
    private var dragY = 0f

    init {
        // FrameLayout skips onDraw unless this flag is cleared, and without it the images would
        // never be drawn.
        setWillNotDraw(false)
        setOnTouchListener(ViewTouchListener(this, 0))
    }

    fun bind(
        font: PreviewFontDrawable, elementKey: String?, layout: PositionLayout, offset: FontBlockOffset,
        scaler: PreviewScaler, elementIcon: Drawable?, color: Int?,
    ) {
        this.font = font
        this.elementKey = elementKey
        this.layout = layout
        this.offset = offset
        this.scaler = scaler
        this.elementIcon = elementIcon
        this.color = color
        refresh()
        // Posted rather than run now, so it runs on the view's thread only after bind has
        // returned.
        post(ViewVisibilityRunnable(this, 0))
    }

    fun setOnOffsetChanged(listener: (FontBlockOffset) -> Unit) {
        onOffsetChanged = listener
    }

    fun setTouchPassthrough(passthrough: Boolean) {
        touchPassthrough = passthrough
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    /** Rebuilds the images from the bound font, element and colour. */
    fun refresh() {
        // Cleared first, so a bind without a font leaves nothing to draw.
        parts.clear()
        val font = font ?: return
        fun add(key: String, drawable: Drawable?, tinted: Boolean) {
            // The image is copied through its constant state and mutated, so tinting does not
            // change the drawable the font shares. One without a constant state is used as it is,
            // and a null image adds nothing.
            val copy = drawable?.constantState?.newDrawable()?.mutate() ?: drawable ?: return
            // Only the foreground layers are tinted, and a null colour leaves every copy untinted.
            color?.let { if (tinted) copy.setTint(it) }
            parts.add(key to copy)
        }
        // The background and foreground share the key "time", so they are placed at one spot, and
        // the background is added first so it is drawn beneath.
        add("time", font.timeDate?.bg, false)
        add("time", font.timeDate?.fg, true)
        // With no element only the time images are kept, and an unknown key likewise returns after
        // them.
        val key = elementKey ?: return
        val (num, icon) = when (key) {
            "power" -> font.powerNum to font.icons?.power
            "step" -> font.stepNum to font.icons?.step
            "calories" -> font.caloriesNum to font.icons?.calories
            "heart" -> font.heartNum to font.icons?.heart
            else -> return
        }
        // An element icon given to bind takes the place of the font's own icon.
        add(key, elementIcon ?: icon, false)
        add(key + "_num", num?.bg, false)
        add(key + "_num", num?.fg, true)
    }

    /** Places the images; true when the block's bounds changed. */
    fun applyLayout(): Boolean {
        // Emptied first, so without a scaler or layout the result is an empty rectangle.
        pendingState.setEmpty()
        val scaler = scaler ?: return false
        val positions = layout?.positions ?: return false
        for ((key, drawable) in parts) {
            // An image whose key has no position is neither placed here nor drawn in onDraw.
            val position = positions[key] ?: continue
            // With s = 0.5, d = (10, 0), a position of (100, 40) and an offset of (20, 0), this
            // gives (120·0.5+10, 40·0.5) = (70, 20).
            val (x, y) = scaler.map(position.first + offset.dx, position.second + offset.dy)
            val left = (x + dragX).roundToInt()
            val top = (y + dragY).roundToInt()
            // Each image is drawn at its intrinsic size times the scale.
            drawable.setBounds(left, top, left + (drawable.intrinsicWidth * scaler.mapping.sx).roundToInt(),
                top + (drawable.intrinsicHeight * scaler.mapping.sy).roundToInt())
            pendingState.union(RectF(drawable.bounds))
        }
        // RectF equality compares the four edges; this method never copies pendingState into
        // currentState itself.
        return pendingState != currentState
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Images are drawn in list order, and the same key check as applyLayout skips those left
        // unplaced.
        for ((key, drawable) in parts) if (layout?.positions?.containsKey(key) == true) drawable.draw(canvas)
    }
}
