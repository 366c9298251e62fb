/*
 * Sizes a MediaCutLayout by hand, then drags its two cut handles and its playhead with synthetic
 * touches and checks the range and progress its listeners report.
 */
package com.dw.watchtools.ui.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.video.ui.EmptyRunnable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaCutLayoutTest {
    @After
    fun uproot() = timber.log.Timber.uprootAll()

    private val layout = MediaCutLayout(RuntimeEnvironment.getApplication())
    /**
     * These stay empty and -1 until a listener fires, so no assertion can pass on a value that no
     * drag produced.
     */
    private var range = listOf<Long>()
    private var progress = -1L

    private fun drag(fromX: Float, toX: Float) {
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX))
            layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 20f, 0))
    }

    @Test
    fun handlesPickARangeWithinTheVisibleDurationAndThePlayheadSeeks() {
        layout.videoDuration = 100_000
        layout.visibleDuration = minOf(layout.maxDuration, layout.videoDuration)
        layout.setOnCutDurationListener { start, end, _, _ -> range = listOf(start, end) }
        layout.setOnProgressListener(object : MediaCutLayout.OnProgressChangedListener {
            override fun onProgressChanging(progress: Long) {}
            override fun onProgressChanged(progress: Long) { this@MediaCutLayoutTest.progress = progress }
        })
        layout.measure(View.MeasureSpec.makeMeasureSpec(612, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 612, 60)
        // The frame strip begins right after the left handle, so x = handle is the range start and
        // x = handle + strip is its end.
        val strip = layout.frameList.width.toFloat()
        val handle = layout.cutBar.leftWidth
        DispatchRunnable(layout, EmptyRunnable(), 60).run()

        drag(handle + strip, 5000f)
        // The right handle, dragged past the edge, stops at the end of the 60 000 ms window.
        assertEquals(listOf(0L, 60_000L), range)
        drag(handle.toFloat(), 5000f)
        // The left handle, dragged past the right one, stops 60 000 * 60 / strip ms short of the
        // end, using integer division; for a 500 px strip that is 7 200 ms, so the start is 52
        // 800.
        assertEquals(listOf(60_000L - 60_000L * 60 / strip.toLong(), 60_000L), range)
        drag(handle + strip / 2, -100f)
        // A playhead dragged left of the strip seeks to the cut start.
        assertEquals(range[0], progress)
    }
}
