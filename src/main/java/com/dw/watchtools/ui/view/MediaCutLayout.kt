package com.dw.watchtools.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.ui.EmptyRunnable
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The cut timeline: a strip of video frames spanning 0 to visibleDuration (the shorter of the
 * video and maxDuration), under a cut bar whose two handles pick the range and whose playhead can
 * be dragged to seek.
 */
class MediaCutLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnProgressChangedListener {
        fun onProgressChanging(progress: Long)
        fun onProgressChanged(progress: Long)
    }

    companion object {
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

        /** Runs once the frame strip is laid out: the range starts as the whole strip, at least one frame wide. */
        @JvmStatic
        fun initCutRange(layout: MediaCutLayout, then: EmptyRunnable, frameWidth: Int) {
            // Keeps the handles at least one frame width apart.
            layout.minRangePx = frameWidth
            layout.cutBar.startX = 0f
            // Handle places are measured from the strip's start, so the strip's width puts the end
            // handle at the strip's end.
            layout.cutBar.endX = layout.frameList.width.toFloat()
            layout.cutBar.invalidate()
            then.run()
        }
    }

    @JvmField var videoDuration = 0L
    /**
     * Default cap of 60 000 ms.
     */
    @JvmField var maxDuration = 60_000L
    @JvmField var visibleDuration = 0L

    /** The width of each handle; the frame strip sits between the two. */
    private val handleWidth by lazy { MultiTouchDelegateFactory(this, 3).invoke() as Int }
    private var minRangePx = 0
    private var rangeListener: ((Long, Long, Int, Int) -> Unit)? = null
    private var progressListener: OnProgressChangedListener? = null
    private var dragging = 0 // 1 left handle, 2 right handle, 3 playhead

    @JvmField val frameList = MyRecyclerView(context).apply {
        // The frame strip stays fixed; this view's own touches move the handles and playhead.
        userScrollEnabled = false
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    @JvmField val cutBar = CutBar(context)

    init {
        addView(frameList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            // Both margins are one handle wide, so a place on the strip equals the touch x minus a
            // handle width.
            leftMargin = cutBar.leftWidth
            rightMargin = cutBar.leftWidth
        })
        addView(cutBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setFrameAdapter(adapter: RecyclerView.Adapter<*>) {
        frameList.adapter = adapter
    }

    /** The listener gets the range in ms and the handles' places on the strip in px. */
    fun setOnCutDurationListener(listener: (Long, Long, Int, Int) -> Unit) {
        rangeListener = listener
    }

    fun setOnProgressListener(listener: OnProgressChangedListener) {
        progressListener = listener
    }

    /** Moves the playhead to the given playback position. */
    fun updateProgress(progress: Long) {
        // Example: 30 000 ms over 600 px is 50 ms per px, so 15 000 ms puts the playhead at 300
        // px.
        cutBar.progressX = progress / msPerPx()
        cutBar.invalidate()
    }

    /**
     * The width is held at 1 or more so there is no division by zero before layout. Until then,
     * one px stands for the whole duration.
     */
    private fun msPerPx() = minOf(visibleDuration, videoDuration).toFloat() / frameList.width.coerceAtLeast(1)

    private fun toMs(x: Float) = (x * msPerPx()).roundToLong()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The touch is clamped to the strip, so no handle and no playhead ever leaves it.
        val x = (event.x - cutBar.leftWidth).coerceIn(0f, frameList.width.toFloat())
        val bar = cutBar
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val reach = dpToPx(context, 16f)
                dragging = when {
                    // When both handles are within reach, the nearer one wins and a tie goes to
                    // the left handle. A touch near neither grabs the playhead.
                    abs(x - bar.startX) <= reach && abs(x - bar.startX) <= abs(x - bar.endX) -> 1
                    abs(x - bar.endX) <= reach -> 2
                    else -> 3
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> when (dragging) {
                // Start stays minRangePx before end but never below 0. When end is under
                // minRangePx, 0 wins and the range is narrower.
                1 -> bar.startX = x.coerceAtMost(bar.endX - minRangePx).coerceAtLeast(0f)
                2 -> bar.endX = x.coerceAtLeast(bar.startX + minRangePx).coerceAtMost(frameList.width.toFloat())
                // The playhead stays inside the chosen range.
                3 -> bar.progressX = x.coerceIn(bar.startX, bar.endX)
            }
            MotionEvent.ACTION_CANCEL -> dragging = 0
            else -> return false
        }
        when (dragging) {
            // The down event reports once too, with the places unchanged.
            1, 2 -> rangeListener?.invoke(toMs(bar.startX), toMs(bar.endX), bar.startX.roundToInt(), bar.endX.roundToInt())
            // Playhead: changing on down and on each move, changed once on release.
            3 -> if (event.actionMasked == MotionEvent.ACTION_UP) progressListener?.onProgressChanged(toMs(bar.progressX))
            else progressListener?.onProgressChanging(toMs(bar.progressX))
        }
        // Cleared only after the listeners, so the release is still reported.
        if (event.actionMasked == MotionEvent.ACTION_UP) dragging = 0
        bar.invalidate()
        return true
    }

    /** Draws the handles, the range's frame, the dimmed parts outside it and the playhead; places are on the strip, in px. */
    inner class CutBar(context: Context) : View(context) {
        val leftWidth get() = handleWidth
        var startX = 0f
        var endX = 0f
        var progressX = 0f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            val handle = leftWidth.toFloat()
            val h = height.toFloat()
            val line = handle / 3
            paint.color = 0x99000000.toInt()
            // Dims the parts of the strip outside the range.
            canvas.drawRect(handle, 0f, handle + startX, h, paint)
            canvas.drawRect(handle + endX, 0f, width - handle, h, paint)
            paint.color = Color.WHITE
            // The left handle sits just left of the range start and the right handle just right of
            // its end.
            canvas.drawRect(startX, 0f, startX + handle, h, paint)
            canvas.drawRect(handle + endX, 0f, handle + endX + handle, h, paint)
            canvas.drawRect(handle + startX, 0f, handle + endX, line, paint)
            canvas.drawRect(handle + startX, h - line, handle + endX, h, paint)
            paint.color = 0xFF108CFF.toInt()
            // The playhead is two thirds of a handle wide, centred on its place.
            canvas.drawRect(handle + progressX - line, 0f, handle + progressX + line, h, paint)
        }
    }
}
