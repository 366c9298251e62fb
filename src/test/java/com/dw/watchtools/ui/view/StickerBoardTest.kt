/*
 * Lays out a sticker board at 410 by 502, fills it past its sticker limit, then drags and deletes
 * the newest sticker in edit mode, checking the count, the limit toast and the state list the
 * board reports on each change.
 */
package com.dw.watchtools.ui.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import com.dw.watchtools.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class StickerBoardTest {
    @After
    fun uproot() = timber.log.Timber.uprootAll()

    private val context = RuntimeEnvironment.getApplication()
    private val board = StickerBoardViewBak2(context)
    private var reported = emptyList<StickerBoardViewBak2.StickerState>()

    /**
     * Measures and places the board at exact sizes, then idles the main looper so posted layout
     * work finishes before any touches or counts.
     */
    private fun layout() {
        board.measure(View.MeasureSpec.makeMeasureSpec(410, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(502, View.MeasureSpec.EXACTLY))
        board.layout(0, 0, 410, 502)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun touch(action: Int, x: Float, y: Float) =
        board.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun takesFiveStickersRefusesASixthDragsAndRemoves() {
        // The listener is set before any sticker is added, and each call replaces reported with
        // the board's whole current list.
        board.onStickerChanged = { reported = it }
        layout()
        // Only five stickers are kept; the sixth add is refused and shows the limit toast.
        repeat(6) { StickerBoardViewBak2.addSticker(board, ColorDrawable(Color.RED)) }
        assertEquals(5, board.countStickers())
        assertEquals(context.getString(R.string.msg_sticker_limit_reached), ShadowToast.getTextOfLatestToast())
        board.editMode = true
        layout()

        // The newest sticker lies above the first one where they overlap, and drags from there.
        val newest = (0 until 5).map { board.getChildAt(it) as StickerItemView }.maxBy { it.stickerId }
        val (x, y) = newest.x + newest.width / 2f to newest.y + newest.height / 2f
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_MOVE, x + 50, y - 30)
        touch(MotionEvent.ACTION_UP, x + 50, y - 30)
        val moved = reported.single { it.id == newest.stickerId }
        // The reported base position is the dropped centre point in board pixels, rounded: a
        // centre at (100.4, 200.6) moved by (50, -30) gives (150, 171).
        assertEquals(listOf((x + 50).roundToInt(), (y - 30).roundToInt()), listOf(moved.baseX, moved.baseY))

        (newest.getChildAt(2) as ImageButton).performClick()
        assertEquals(4, board.countStickers())
        assertEquals(4, reported.size)
        assertSame(null, reported.firstOrNull { it.id == newest.stickerId })
    }
}
