/*
 * Drives a FontBlockView in a Robolectric activity with synthetic touches, checking that a drag on
 * its image reports a new offset in base units and that passthrough mode stops it consuming
 * touches.
 */
package com.dw.watchtools.ui.view

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.icons.set.IconSet
import app.icons.set.LayerPair
import app.icons.set.PreviewFontDrawable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scaling.PreviewScaler
import watchface.model.FontBlockOffset
import watchface.model.PositionLayout

@RunWith(RobolectricTestRunner::class)
class FontBlockViewTest {
    /**
     * Timber trees are process-wide, so removing them after each test keeps one test's logging out
     * of the next.
     */
    @After
    fun uproot() = timber.log.Timber.uprootAll()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val block = FontBlockView(activity).also { activity.setContentView(it) }

    /**
     * Returns whether the view consumed the event; every event has down time 0 and no meta state.
     */
    private fun touch(action: Int, x: Float, y: Float) =
        block.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun reportsItsOffsetInBaseUnitsAfterADrag() {
        val image = GradientDrawable().apply { setSize(100, 40) }
        val pair = LayerPair(image, image)
        val font = PreviewFontDrawable(pair, pair, pair, pair, pair, IconSet(image, image, image, image))
        val layout = PositionLayout(410, 502, "1", mapOf("time" to Pair(95, 120), "power" to Pair(130, 260)))
        // The preview is twice the base size, so the time image spans (210, 280) to (410, 360).
        block.bind(font, "power", layout, FontBlockOffset(10, 20), PreviewScaler(410, 502, 820, 1004), null, 0xFF00FF00.toInt())
        // Runs any work the bind posted to the main looper before the first touch arrives.
        shadowOf(Looper.getMainLooper()).idle()
        var reported: FontBlockOffset? = null
        block.setOnOffsetChanged { reported = it }

        // (100, 100) lies outside the image, so the press is not consumed.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        touch(MotionEvent.ACTION_DOWN, 250f, 300f)
        touch(MotionEvent.ACTION_MOVE, 290f, 280f)
        touch(MotionEvent.ACTION_UP, 290f, 280f)
        // The drag of (40, -20) preview pixels halves to (20, -10) base units, and added to the
        // bound (10, 20) that gives (30, 10).
        assertEquals(FontBlockOffset(30, 10), reported)

        block.setTouchPassthrough(true)
        // This press lands inside the image, yet it is refused once passthrough is on.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 300f, 300f))
    }
}
