/*
 * Robolectric tests for the video edit screen, the cut screen it opens and the cut export, run
 * against real clips that ffmpeg makes and ffprobe checks. `picked` writes a clip and registers it
 * with the shadow content resolver, then `serve` gives the shadow metadata retriever its duration
 * and strip frames. Both must happen before a screen is built so that it finds them when it loads.
 * `edit` starts the edit screen with the workspace's intent, and `cut` clicks its cut button and
 * builds the cut screen from the intent it recorded. `idleUntil` pumps the main looper while
 * background work finishes, and `drag` sends down, move and up events to the cut bar.
 */
package com.dw.watchtools.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.dw.watchtools.R
import com.dw.watchtools.ui.view.MediaCutLayout
import com.dw.watchtools.ui.view.MediaCutPreviewView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Jobs 12 to 14: the edit screen as the video workspace's "+" opens it, the cut screen it opens, and the cut export. */
@RunWith(RobolectricTestRunner::class)
class VideoEditCutTest {
    /**
     * The Robolectric application supplies the files directory, the content resolver and the
     * display metrics that the helpers use.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Removes every Timber tree planted during a test, so loggers from one test do not carry into
     * the next.
     */
    @After
    fun uproot() = timber.log.Timber.uprootAll()

    /** FileProvider keeps its roots for the whole run, and each test has its own data directory. */
    @Before
    fun forgetRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** The host's part: a video picked from the media store (made by ffmpeg), its duration and the strip's frames. */
    private fun picked(seconds: Int): Uri {
        // Each duration gets its own file, so `picked(2)` and `picked(61)` in one test do not
        // overwrite each other.
        val file = File(app.filesDir, "picked$seconds.mp4")
        // ffmpeg's lavfi `testsrc` generates a synthetic 160x120, 10 fps clip of the given length,
        // encoded as H.264 in yuv420p. `-y` overwrites an earlier file. If ffmpeg exits non-zero,
        // the assertion in `run` fails the test here.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=160x120:rate=10",
            "-c:v", "libx264", "-pix_fmt", "yuv420p", file.path)
        // The seconds serve as the media id, so each length gets a distinct uri. The registered
        // supplier makes the content resolver open the ffmpeg file for it.
        val uri = Uri.parse("content://media/external/video/media/$seconds")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        // For example, `picked(90)` registers a duration of 90 000 ms.
        serve(uri, seconds * 1000L)
        return uri
    }

    private fun serve(uri: Uri, durationMs: Long) {
        // This is the key under which the shadow retriever answers when the app sets this uri as
        // its data source.
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
        // The strip asks 8 frames, an eighth of the strip wide and as high as the cut bar.
        val width = (app.resources.displayMetrics.widthPixels - 2 * MediaCutLayout.dpToPx(app, 6f)) / 8
        val height = MediaCutLayout.dpToPx(app, 72f)
        for (i in 0 until 8) {
            // Each frame gets its own red shade, from 0 to 210 in steps of 30, so the eight frames
            // differ.
            val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(i * 30, 0, 0)) }
            // Each frame sits at the middle of its eighth, in microseconds. For 2 000 ms, frame 0
            // is at 125 000 µs and frame 7 at 1 875 000 µs.
            ShadowMediaMetadataRetriever.addScaledFrame(source, ((i + 0.5) / 8 * durationMs * 1000).toLong(), width, height, frame)
        }
    }

    /**
     * Merges stderr into stdout and reads the whole output before `waitFor`, so a full pipe cannot
     * stall the process. The output becomes the failure message when the exit code is not 0.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader().readText()
        assertEquals(out, 0, process.waitFor())
        return out
    }

    /** The intent that the video workspace's "+" sends with the picked video. */
    private fun edit(uri: Uri) = Robolectric.buildActivity(VideoEditActivity::class.java,
        Intent(app, VideoEditActivity::class.java).putExtra("videoUri", uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)).setup()

    /**
     * Allows at most 600 rounds of 50 ms, about 30 s. `idle` delivers results that background
     * threads posted to the main looper, and the sleep gives that work time to run.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** Opens the cut screen from the edit screen's cut button, as the app does, and waits for its frame strip. */
    private fun cut(edit: VideoEditActivity): VideoCutActivity {
        // `peek` leaves the started intent queued, so a test can later take it with
        // `nextStartedActivityForResult` and send the cut result back to the edit screen.
        edit.binding.firstButton.performClick()
        val started = shadowOf(edit).peekNextStartedActivityForResult().intent
        val activity = Robolectric.buildActivity(VideoCutActivity::class.java, started).setup().get()
        // The spinner hidden and a positive `endMs` together show that the duration has been read
        // and the range set.
        idleUntil { activity.binding.loadingView.visibility == View.GONE && activity.endMs > 0 }
        return activity
    }

    /**
     * Down, move and up go straight to the layout, so x is in the layout's own coordinates. The
     * row at y = 20 lies on the cut bar.
     */
    private fun drag(layout: MediaCutLayout, fromX: Float, toX: Float) {
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX))
            layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 20f, 0))
    }

    @Test
    fun editScreenPlaysTheVideoOpensTheCutterAndReturnsAVideoOfAtMostSixtySeconds() {
        val uri = picked(2)
        val edit = edit(uri).get()
        // The edit screen's player has loaded the picked uri.
        assertEquals(uri, edit.binding.previewView.player!!.currentMediaItem!!.localConfiguration!!.uri)

        edit.binding.firstButton.performClick()
        val cut = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(VideoCutActivity::class.java.name, cut.component!!.className)
        assertEquals(uri, cut.getParcelableExtra<Uri>("videoUri"))
        // The cut screen is started for a result, carries the uri and passes on read access to it.
        assertTrue(cut.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // A 2 s clip is within the limit, so confirming finishes with the same uri typed as mp4.
        edit.binding.thirdButton.performClick()
        assertTrue(edit.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(uri, shadowOf(edit).resultIntent.data)
        assertEquals("video/mp4", shadowOf(edit).resultIntent.type)

        // At 61 s the clip is over the limit: the screen stays open and shows `video_too_long`.
        val tooLong = edit(picked(61)).get()
        tooLong.binding.thirdButton.performClick()
        assertFalse(tooLong.isFinishing)
        assertEquals(app.getString(R.string.video_too_long), ShadowToast.getTextOfLatestToast())

        val back = edit(uri).get()
        // Back cancels without a result intent.
        back.binding.secondButton.performClick()
        assertTrue(back.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).resultCode)
        assertNull(shadowOf(back).resultIntent)
    }

    @Test
    fun cutScreenShowsTheStripRangeOverAtMostSixtySecondsAndLoopsPlaybackInsideIt() {
        // A 90 s clip opens with the range 0 to 60 s, so the strip stands for 60 s.
        val uri = picked(90)
        val activity = cut(edit(uri).get())
        val binding = activity.binding
        val layout = binding.cutLayout
        assertEquals(uri, binding.preview.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(8, (layout.frameList.adapter as RecyclerView.Adapter<*>).itemCount)
        assertEquals(60_000L, activity.endMs)
        assertEquals("0:00", binding.startTimeText.text.toString())
        assertEquals("1:00", binding.endTimeText.text.toString())

        // The strip starts after the left handle's width. Half the strip is 30 000 ms, and the
        // player seeks to the new start.
        val handle = layout.cutBar.leftWidth
        val strip = layout.frameList.width
        drag(layout, handle.toFloat(), handle + strip / 2f)
        assertEquals(30_000L, activity.startMs)
        assertEquals("0:30", binding.startTimeText.text.toString())
        assertEquals(30_000L, binding.preview.player!!.currentPosition)
        // Dragging the end handle from the strip's right edge to three quarters gives 0.75 × 60
        // 000 = 45 000 ms.
        drag(layout, handle + strip.toFloat(), handle + strip * 3 / 4f)
        assertEquals(45_000L, activity.endMs)
        assertEquals("0:45", binding.endTimeText.text.toString())

        // A tap at five eighths, with no movement, seeks to 5/8 × 60 000 = 37 500 ms.
        drag(layout, handle + strip * 5 / 8f, handle + strip * 5 / 8f)
        assertEquals(37_500L, binding.preview.player!!.currentPosition)
        // 46 000 lies past the 45 000 end. After 20 ms of looper time, playback has jumped back to
        // the start at 30 000.
        binding.preview.seekTo(46_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals(30_000L, binding.preview.player!!.currentPosition)
    }

    @Test
    fun seeksDuringPlaybackKeepOneProgressTickEveryFiftyMilliseconds() {
        // The listener sits on the preview's first child, the `MediaCutPreviewView`.
        val activity = cut(edit(picked(4)).get())
        val preview = activity.binding.preview.getChildAt(0) as MediaCutPreviewView
        var ticks = 0
        preview.setOnProgressListener { ticks++ }
        // Three seeks in a row must not stack their progress callbacks. Counting starts only after
        // them, and 75 ms of looper time then yields exactly one tick.
        repeat(3) { activity.binding.preview.seekTo(1_000) }
        ticks = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75))
        assertEquals(1, ticks)
    }

    @Test
    fun confirmTrimsTheRangeToTheScreenSizeAndTheCutReturnsToTheEditScreen() {
        val uri = picked(4)
        val controller = edit(uri)
        val edit = controller.get()
        val activity = cut(edit)
        val layout = activity.binding.cutLayout
        drag(layout, layout.cutBar.leftWidth.toFloat(), layout.cutBar.leftWidth + layout.frameList.width / 2f)
        assertEquals(2_000L, activity.startMs)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // clicks pass 800 ms after the start
        activity.binding.confirmIcon.performClick()
        // The spinner shows while the export runs in the background.
        assertEquals(View.VISIBLE, activity.binding.loadingView.visibility)
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("video/mp4", result.type)
        assertEquals("com.dw.watchtools.fileprovider", result.data!!.authority)
        // No `ffkit_src_` copies remain in the cache once the cut is done.
        assertTrue(app.cacheDir.listFiles()!!.none { it.name.startsWith("ffkit_src_") })

        // The provider maps its `/ext/` path onto the app's external files directory, so removing
        // that prefix leads to the written file.
        val trimmed = File(app.getExternalFilesDir(null), result.data!!.path!!.removePrefix("/ext/"))
        val probe = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration", "-of", "csv=p=0", trimmed.path)
        // The output is scaled to 410 by 502 and lasts the remaining 2 s of the 4 s clip, within
        // 0.2 s.
        assertEquals("410,502", probe.lines()[0])
        assertEquals(2.0, probe.lines()[1].toDouble(), 0.2)

        // This takes the intent that `cut` only peeked, then hands the cut result back to the edit
        // screen, which plays the new uri.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        assertEquals(result.data, edit.binding.previewView.player!!.currentMediaItem!!.localConfiguration!!.uri)
        // The cut file gets a 2 000 ms duration so that the edit screen's length check accepts it
        // on confirm.
        serve(result.data!!, 2_000)
        edit.binding.thirdButton.performClick()
        assertEquals(result.data, shadowOf(edit).resultIntent.data)
    }

    @Test
    fun aFailedTrimIsShownLeavesTheSpinnerAndKeepsTheUsersOwnFile() {
        // The file holds text rather than video. `serve` still reports 3 s so the cut screen
        // loads, and only the export fails.
        val broken = File(app.filesDir, "broken.mp4").apply { writeText("not a video") }
        val uri = Uri.fromFile(broken)
        serve(uri, 3_000)
        val activity = cut(edit(uri).get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.confirmIcon.performClick()
        idleUntil { ShadowToast.shownToastCount() > 0 }
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
        // The toast shows the failure. The screen stays open with the spinner hidden, and the
        // source file is not deleted.
        assertTrue(broken.exists())
    }
}
