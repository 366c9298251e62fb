/*
 * Robolectric tests for writing the dial configuration XML, handing out dial ids and cutting a
 * background video into the app's clock/res folder. The video tests run the host's ffmpeg and
 * ffprobe, so both must be on the PATH.
 */
package app.media

import android.app.Application
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import watchface.model.Content
import watchface.model.DialGenInput
import watchface.model.FontBlockOffset
import watchface.model.PositionLayout
import watchface.model.StickerSpec

@RunWith(RobolectricTestRunner::class)
class DialConfigUtilTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Created per test instance, since writeDialConfXml and createBackground write into it.
     */
    private val dir = File(app.filesDir, "clock/res").apply { mkdirs() }

    /**
     * Starts ffmpeg quietly, merging its error stream into its output, and blocks until the
     * process exits.
     */
    private fun ffmpeg(vararg args: String) =
        ProcessBuilder("ffmpeg", "-v", "error", *args).redirectErrorStream(true).start().apply { waitFor() }

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun dialConfHoldsTheOffsetPositionsBottomElementVideoAndStickers() {
        val layout = PositionLayout(466, 466, "a", mapOf("time" to Pair(10, 20), "step" to Pair(30, 40)))
        val input = DialGenInput(466, 466, layout, FontBlockOffset(5, -3), "step", true, "90000007", "表盘", "Dial", listOf(StickerSpec("res/s.png", 1, 2)))
        DialConfigUtil.writeDialConfXml(dir, input)
        val xml = File(dir, "DialConf.xml").readText()
        // Each expected coordinate is the layout position plus the offset: time (10+5, 20-3) =
        // (15, 17) and step 30+5 = 35. Only step is shown. Sticker slot 1 takes the one
        // StickerSpec, and slot 5 is off with its default path.
        for (line in listOf("<id>90000007</id>", "<name>表盘</name>", "<time_x>15</time_x>", "<time_y>17</time_y>",
                "<reset_min_x>112</reset_min_x>", "<video>res/video/bg.mp4</video>", "<bg_type>5</bg_type>",
                "<show_step>1</show_step>", "<step_x>35</step_x>", "<show_kcal>0</show_kcal>", "<show_power_num>0</show_power_num>",
                "<hour_pointer_x>233</hour_pointer_x>", "<show_stricker_1>1</show_stricker_1>", "<stricker_src_1>res/s.png</stricker_src_1>",
                "<show_stricker_5>0</show_stricker_5>", "<stricker_src_5>res/sticker5.png</stricker_src_5>")) {
            assertTrue(line, xml.contains(line))
        }
    }

    @Test
    fun dialIdsCountUp() {
        // Ids are parsed as Int, and the second call must be one higher whatever the first value
        // is.
        val first = DialConfigUtil.nextDialId(app).toInt()
        assertEquals(first + 1, DialConfigUtil.nextDialId(app).toInt())
    }

    @Test
    fun videoIsCroppedToTheAskedSize() = runBlocking {
        val video = File(app.cacheDir, "red.mp4")
        // A one-second 320x240 red clip, encoded as H.264 in yuv420p, serves as the source.
        ffmpeg("-y", "-f", "lavfi", "-i", "color=red:size=320x240:duration=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.path)
        assertTrue(BackgroundGenerator.createBackground(app, Content(Uri.fromFile(video)), 64, 48, dir))
        // csv=p=0 makes ffprobe print just "width,height" for the stream.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", File(dir, "video/bg.mp4").path).start()
        assertEquals("64,48", probe.inputStream.bufferedReader().readText().trim())
        assertEquals(listOf("bg.mp4"), File(dir, "video").list()!!.toList())
    }

    @Test
    fun failedRunReportsFailureAndLeavesNoPartFile() = runBlocking {
        val notVideo = File(app.cacheDir, "note.mp4").apply { writeText("not a video") }
        assertFalse(BackgroundGenerator.createBackground(app, Content(Uri.fromFile(notVideo)), 64, 48, dir))
        // list() returns null if the video folder does not exist, so the `!!` also requires the
        // failed run to leave an existing, empty folder.
        assertEquals(emptyList<String>(), File(dir, "video").list()!!.toList())
    }
}
