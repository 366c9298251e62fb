/*
 * Robolectric tests for the video workspace reached from the home screen's videoCut button. They
 * cover its lists and defaults, picking and cutting a video, deleting user videos, style and drag
 * changes, and exporting the dial. `open` launches the home screen, clicks through, waits for the
 * font block to be laid out and registers the bundled clip's frame. Small extension helpers read
 * the view model state, the playing uri and the list rows. `apply` and `exported` drive the name
 * dialog and locate the packaged jar through the id in the last broadcast. `dialConf`,
 * `assertTimeAndDateAsPreviewed` and `ffprobeSize` are shared with the sticker workspace tests.
 */
package com.dw.watchtools.ui

import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.graphics.Bitmap
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.component.AppComponent
import app.gallery.PhotoItem
import app.gallery.PlaceholderItem
import app.ui.model.CatalogEntry
import com.dw.watchtools.App
import com.dw.watchtools.R
import com.dw.watchtools.ui.view.FontBlockView
import com.dw.watchtools.ui.view.NameInputDialog
import com.dw.watchtools.ui.view.VideoPreviewView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import watchface.model.Content
import watchface.model.FontBlockOffset
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile
import preview.PreviewState
import scaling.PreviewScaler

/** Jobs 7 to 11: the video workspace as the home screen's videoCut button opens it. */
@RunWith(RobolectricTestRunner::class)
class VideoWorkspaceTest {
    /**
     * The application that supplies the content resolver, the package manager and the directories.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The pair of permissions that Apply must request, in this order.
     */
    private val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    private fun open(): WatchFaceVideoWorkspaceActivity {
        Settings.Global.putInt(app.contentResolver, "show_privacy_policy_function", 0)
        // Starts the home screen from the package's launch intent, as the launcher would.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        home.findViewById<TextView>(R.id.videoCut).performClick()
        // `nextStartedActivity` takes the intent that the videoCut button started, and the
        // workspace is built from it.
        val workspace = Robolectric.buildActivity(WatchFaceVideoWorkspaceActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // A non-empty block rectangle means the preview has laid out the font block.
        await("the preview") { !workspace.block.currentState.isEmpty }
        // The host's part: the bundled clip's frame at 1 s, which an exported dial's thumb is drawn from.
        DataSource.setFileDescriptorTransform { _, _ -> "clip" }
        // Every file descriptor source maps to "clip", so a file-descriptor read of the bundled
        // asset finds this 8x8 frame at 1 000 000 µs.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("clip"), 1_000_000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        return workspace
    }

    /**
     * Allows up to 1 000 rounds of 10 ms, about 10 s, and names the awaited condition if it never
     * holds.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("never: $what")
    }

    /** A video as the cut screen leaves it: a cut_ file in the app's movies folder, handed out by its provider. */
    private fun cutVideo(): Pair<File, Uri> {
        // The file holds three bytes of text. The test uses its uri and its existence, not its
        // contents.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "cut_1.mp4").apply { writeText("mp4") }
        // The uri follows the app's FileProvider layout: the authority is the package name plus
        // `.fileprovider`, and `/ext/` is followed by the Movies folder and the file name.
        return file to Uri.parse("content://${app.packageName}.fileprovider/ext/${Environment.DIRECTORY_MOVIES}/${file.name}")
    }

    private val WatchFaceVideoWorkspaceActivity.block get() = binding.fontBlock as FontBlockView
    private val WatchFaceVideoWorkspaceActivity.state get() = viewModel.uiState.value
    /**
     * Returns null while no item is loaded.
     */
    private fun WatchFaceVideoWorkspaceActivity.playing() = (binding.player as VideoPreviewView).player?.currentMediaItem?.localConfiguration?.uri
    /**
     * Idling first lets pending list updates reach the RecyclerView. `!!` fails when no view
     * holder exists for the position.
     */
    private fun WatchFaceVideoWorkspaceActivity.row(list: Int, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }
    /**
     * Drops the "+" placeholder at index 0 and unwraps the remaining items.
     */
    private fun WatchFaceVideoWorkspaceActivity.videos() = videoAdapter.currentList.drop(1).map { (it as PhotoItem).item }

    @Test
    fun listsFillFromTheAssetsWithDefaultsSelectedAndThePreviewShowsTheVideoUnderTheFontBlock() {
        val activity = open()
        fun adapter(id: Int) = activity.findViewById<RecyclerView>(id).adapter
        assertSame(activity.elemStyleAdapter, adapter(R.id.rvElemStyle))
        assertSame(activity.posStyleAdapter, adapter(R.id.rvPosStyle))
        assertSame(activity.timeFontAdapter, adapter(R.id.rvTimeFont))
        assertSame(activity.fontColorAdapter, adapter(R.id.rvFontColor))
        // The "+" placeholder leads the video list, followed by the single bundled video, which
        // starts selected.
        assertSame(PlaceholderItem.INSTANCE, activity.videoAdapter.currentList[0])
        assertEquals(listOf("av_0"), activity.videos().map { it.id })
        assertEquals("av_0", activity.videoAdapter.selectedId)
        assertEquals(listOf("1", "2", "3", "4"), activity.elemStyleAdapter.currentList.map { (it as CatalogEntry).id })
        assertEquals(listOf("1", "2"), activity.posStyleAdapter.currentList.map { it.id })
        assertEquals(2, activity.timeFontAdapter.itemCount)
        assertEquals(4, activity.fontColorAdapter.itemCount)
        // The defaults are element style "1", position "2" and font "font_1".
        assertEquals(listOf("1", "2", "font_1"), listOf(activity.elemStyleAdapter.selectedKey, activity.posStyleAdapter.selectedId, activity.timeFontAdapter.selectedKey))
        assertEquals(Uri.parse("asset:///watchface_layouts/resource/video/clip.mp4"), activity.playing())
        // The preview starts with the "power" element style, no offset and the time at (95, 280).
        assertEquals(listOf("power", FontBlockOffset(0, 0), 95 to 280), listOf(activity.state.elementStyleKey, activity.state.offset, activity.state.layout.positions["time"]))
    }

    @Test
    fun aStyleListLongerThanTheTabTitlesStillBinds() {
        val activity = open()
        val adapter = activity.elemStyleAdapter
        val entry = adapter.currentList[0] as CatalogEntry
        // Each entry copies the first entry's name, metric and preview and differs only in its id,
        // "0" to "11".
        adapter.submitList(List(12) { CatalogEntry("$it", entry.name, entry.metric, entry.preview) })
        await("twelve styles") { adapter.itemCount == 12 }
        val list = activity.findViewById<RecyclerView>(R.id.rvElemStyle)
        adapter.onBindViewHolder(adapter.onCreateViewHolder(list, adapter.getItemViewType(11)), 11)
    }

    @Test
    fun aPickedVideoGoesToTheEditScreenAndTheReturnedVideoJoinsTheListAndIsPreviewed() {
        val activity = open()
        // Row 0 is the "+" placeholder. It opens the document picker for any video type.
        activity.row(R.id.rvVideoList, 0).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT, "video/*"), listOf(chooser.intent.action, chooser.intent.type))
        val picked = Uri.parse("content://${app.packageName}.fileprovider/ext/picked.mp4")
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))

        // A picked video goes on to the edit screen under the `videoUri` extra.
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VideoEditActivity::class.java.name, edit.component!!.className)
        assertEquals(picked, edit.getParcelableExtra<Uri>("videoUri"))
        val (_, cut) = cutVideo()
        // The edit screen's result carries the cut uri. It joins the list after the bundled video,
        // is played and becomes the source.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, Intent().setDataAndType(cut, "video/mp4"))
        await("the user video") { activity.videos().any { it.uri == cut } }
        assertEquals(listOf("asset_video", "uri_video"), activity.videos().map { it.refParent })
        assertEquals(cut, activity.playing())
        assertEquals(Content(cut), activity.viewModel.sourceState.value)
    }

    @Test
    fun aTapSelectsTheBackgroundAndDeleteModeRemovesAUserVideoAndItsFile() {
        val (file, cut) = cutVideo()
        // The video is stored before the workspace opens, so it is listed at start-up.
        runBlocking { ((app as App).generatedComponent() as AppComponent).videoStore.addVideo(cut) }
        val activity = open()
        // With one stored video, the bundled id reads "av_1" and the user video "uv_0", which
        // starts selected.
        assertEquals(listOf("av_1", "uv_0"), activity.videos().map { it.id })
        assertEquals("uv_0", activity.videoAdapter.selectedId)
        // Row 1 is the bundled video, since the placeholder is row 0.
        activity.row(R.id.rvVideoList, 1).performClick()
        assertEquals("av_1", activity.videoAdapter.selectedId)
        await("the bundled video") { activity.playing() == Uri.parse("asset:///watchface_layouts/resource/video/clip.mp4") }

        // A long press enters selection mode, and `btnNew` leaves it.
        activity.row(R.id.rvVideoList, 1).performLongClick()
        assertTrue(activity.videoAdapter.selectionMode)
        activity.findViewById<View>(R.id.btnNew).performClick()
        assertFalse(activity.videoAdapter.selectionMode)
        activity.row(R.id.rvVideoList, 1).performLongClick()
        // With selection mode on again, row 2 (the user video) shows a remove button. Removing the
        // video also deletes its file.
        activity.row(R.id.rvVideoList, 2).findViewById<View>(R.id.removeButton).performClick()
        await("the deletion") { activity.videos().size == 1 }
        assertFalse(file.exists())
        assertEquals(listOf("av_0"), activity.videos().map { it.id })
    }

    @Test
    fun stylesFontAndColourChangeThePreviewAndDraggingMovesTheBlock() {
        val activity = open()
        // Row 1 of each list gives the "heart" style and "font_2". The colour check compares
        // against the adapter's third entry.
        activity.row(R.id.rvElemStyle, 1).performClick()
        await("heart") { activity.state.elementStyleKey == "heart" }
        activity.row(R.id.rvTimeFont, 1).performClick()
        await("font_2") { activity.viewModel.fontState.value == "font_2" && activity.state.font != null }
        val colour = activity.fontColorAdapter.currentList[2] as Int
        activity.row(R.id.rvFontColor, 2).performClick()
        await("the colour") { activity.state.color == colour }

        // A copy of the block's rectangle, so the later comparison is made against the bounds from
        // before the drag.
        val bounds = RectF(activity.block.currentState)
        fun touch(action: Int, x: Float, y: Float) = activity.block.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY())
        touch(MotionEvent.ACTION_MOVE, bounds.centerX() + 20, bounds.centerY() + 10)
        touch(MotionEvent.ACTION_UP, bounds.centerX() + 20, bounds.centerY() + 10)
        // A drag of (20, 10) px from the block's centre changes the stored offset and moves the
        // block.
        await("the drag") { activity.state.offset != FontBlockOffset(0, 0) }
        assertNotEquals(bounds, activity.block.currentState)
        activity.row(R.id.rvPosStyle, 0).performClick()
        // Picking position row 0 clears the offset and places the time at (95, 120).
        await("the top position") { activity.state.offset == FontBlockOffset(0, 0) && activity.state.layout.positions["time"] == 95 to 120 }
    }

    /** Apply, a name typed into the dialog and confirmed. */
    private fun WatchFaceVideoWorkspaceActivity.apply(name: String) {
        // A second of looper time passes before the click, as the cut screen's 800 ms click gate
        // also requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<TextView>(R.id.btnApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The idle above lets the dialog show, so the fragment can be found by its "name" tag and
        // its binding exists.
        val dialog = supportFragmentManager.findFragmentByTag("name") as NameInputDialog
        dialog.binding!!.editText.setText(name)
        dialog.binding!!.confirmButton.performClick()
    }

    /** The packaged dial of an export that Apply started: DwDials/<id>.jar, once the workspace is done with it. */
    private fun WatchFaceVideoWorkspaceActivity.exported(): File {
        // The workspace clears `exportFlag` when its export ends.
        await("the export") { !exportFlag }
        // The dial id travels in the update broadcast's `extra_data`. A missing extra would read
        // as 0.
        val id = shadowOf(app).broadcastIntents.last().getLongExtra("extra_data", 0)
        return File(Environment.getExternalStorageDirectory(), "DwDials/$id.jar")
    }

    @Test
    fun applyExportsTheDialUnderANameOnceTheStoragePermissionIsGranted() {
        val activity = open()
        activity.apply("Morning")
        val refused = shadowOf(activity).lastRequestedPermission
        val permissions = refused.requestedPermissions
        assertEquals(media.toList(), permissions.toList())
        // Both permissions denied: the workspace toasts and drops the pending Apply and its
        // loading dialog.
        activity.onRequestPermissionsResult(refused.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(null, null), listOf(activity.pendingAction, activity.loadingDialog))

        activity.apply("Morning")
        shadowOf(app).grantPermissions(*media)
        // After granting, the permission result resumes the pending export and shows the loading
        // dialog.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertTrue(activity.loadingDialog!!.isShowing)
        val jar = activity.exported()
        // The id that the workspace keeps in Documents/.dial_id.txt names the jar.
        val id = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".dial_id.txt").readText()
        assertEquals("$id.jar", jar.name)
        ZipFile(jar).use { zip ->
            assertTrue(zip.entries().toList().map { it.name }.containsAll(listOf("DialConf.xml", "thumb.png", "res/video/bg.mp4", "res/time.png", "res/power_num.png")))
            // The background is made at the watch's screen size.
            val video = File(app.cacheDir, "bg.mp4").apply { writeBytes(zip.getInputStream(zip.getEntry("res/video/bg.mp4")).readBytes()) }
            assertEquals("410,502", ffprobeSize(video))
        }
        assertTimeAndDateAsPreviewed(dialConf(jar), activity.block, activity.scaler!!, activity.state)
        // The per-dial working folder under the files directory is gone after packaging.
        assertFalse(File(activity.filesDir, "$id/clock").exists())
        // `single()` checks that exactly one update broadcast went out, to "com.dw.launcher" with
        // the dial id.
        val broadcast = shadowOf(app).broadcastIntents.single()
        assertEquals(listOf("com.timuen.action.watchface.update", "com.dw.launcher", id.toLong()),
            listOf(broadcast.action, broadcast.`package`, broadcast.getLongExtra("extra_data", 0)))
        assertFalse(activity.loadingDialog!!.isShowing)
        assertEquals(activity.getString(R.string.dial_export_done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDialPlacesTimeAndDateWhereThePreviewShowsThemAfterADragAndInTheTopPosition() {
        // Permissions granted in advance let Apply export without a permission round.
        shadowOf(app).grantPermissions(*media)
        val activity = open()
        val bounds = RectF(activity.block.currentState)
        // The drag moves the block 30 px right and 30 px up from its centre.
        for ((action, d) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f))
            activity.block.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, bounds.centerX() + d, bounds.centerY() - d, 0))
        await("the drag") { activity.state.offset != FontBlockOffset(0, 0) && activity.block.currentState != bounds }
        activity.apply("Dragged")
        assertTimeAndDateAsPreviewed(dialConf(activity.exported()), activity.block, activity.scaler!!, activity.state)

        activity.row(R.id.rvPosStyle, 0).performClick()
        // The top position places the block above where it stood before the drag.
        await("the top position") { activity.state.layout.positions["time"] == 95 to 120 && activity.block.currentState.top < bounds.top }
        activity.apply("Top")
        assertTimeAndDateAsPreviewed(dialConf(activity.exported()), activity.block, activity.scaler!!, activity.state)
    }
}

/** The tags of the DialConf.xml in a packaged dial. */
internal fun dialConf(jar: File): Map<String, String> = ZipFile(jar).use { zip ->
    val xml = String(zip.getInputStream(zip.getEntry("DialConf.xml")).readBytes())
    // Matches only leaf tags whose text has no '<', and the back-reference requires the same
    // closing name. For example, `<time_x>95</time_x>` yields "time_x" to "95". A repeated tag
    // keeps its last value.
    Regex("<(\\w+)>([^<]*)</\\1>").findAll(xml).associate { it.groupValues[1] to it.groupValues[2] }
}

/** The dial's time stands at the font block's top left as the preview shows it, its date where the preview state puts it. */
internal fun assertTimeAndDateAsPreviewed(conf: Map<String, String>, block: FontBlockView, scaler: PreviewScaler, state: PreviewState) {
    // The dial's time position is in dial units. `scaler.map` turns it into preview pixels, which
    // must meet the block's top left within 0.5 px.
    val (x, y) = scaler.map(conf.getValue("time_x").toInt(), conf.getValue("time_y").toInt())
    assertEquals(block.currentState.left, x, 0.5f)
    assertEquals(block.currentState.top, y, 0.5f)
    // The date is checked in dial units as the layout position plus the offset. For example, (95,
    // 300) with offset (10, -5) expects `date_x` 105 and `date_y` 295.
    val date = state.layout.positions.getValue("date")
    assertEquals(listOf(date.first + state.offset.dx, date.second + state.offset.dy), listOf(conf.getValue("date_x").toInt(), conf.getValue("date_y").toInt()))
}

/** A video's width and height, as ffprobe reads them. */
internal fun ffprobeSize(video: File): String {
    // stderr is not read, so only the csv line comes back, for example "410,502".
    val process = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", video.path).start()
    // `trim` drops the trailing newline. The output is read before `waitFor`.
    return process.inputStream.bufferedReader().readText().trim().also { process.waitFor() }
}
