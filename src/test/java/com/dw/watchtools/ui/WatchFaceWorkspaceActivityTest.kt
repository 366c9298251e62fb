/*
 * Robolectric tests for the sticker workspace reached from the home screen's waterMark button.
 * They cover its lists and defaults, custom stickers from picked images, the sticker board's
 * limits and edit mode, style changes, and the dial export and its failure. `open` launches the
 * home screen, clicks through and waits for the font and a laid-out font block. `image` registers
 * PNGs as document uris that record main-thread reads. `row` forces a layout so list rows exist,
 * and `drag` sends touches through a view in its own coordinates. `applyAs` and `exported` drive
 * the name dialog and locate the jar, which is checked with the helpers from the video workspace
 * test.
 */
package com.dw.watchtools.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.loading.LoadingDialog
import app.section.StickerSection
import com.dw.watchtools.R
import com.dw.watchtools.ui.view.NameInputDialog
import com.dw.watchtools.ui.view.StickerItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.io.File
import java.util.zip.ZipFile
import javax.imageio.ImageIO
import watchface.model.FontBlockOffset

/** Jobs 15 to 19: the sticker workspace as the home screen's waterMark button opens it. */
@RunWith(RobolectricTestRunner::class)
class WatchFaceWorkspaceActivityTest {
    /**
     * The application that supplies the content resolver, the cache and the package manager.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Removes every Timber tree planted during a test so none leaks into the next.
     */
    @After
    fun uproot() = Timber.uprootAll()

    /**
     * Allows up to 500 rounds of 10 ms, about 5 s, with the main looper idled each round.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the workspace did not settle")
    }

    private fun open(): WatchFaceWorkspaceActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        home.findViewById<TextView>(R.id.waterMark).performClick()
        val workspace = Robolectric.buildActivity(WatchFaceWorkspaceActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        // The workspace is ready once a font has loaded and the font block has a width.
        idleUntil { workspace.viewModel.uiState.value.font != null && workspace.binding.fontBlockView.currentState.width() > 0 }
        return workspace
    }

    private val WatchFaceWorkspaceActivity.state get() = viewModel.uiState.value
    /**
     * Reads every board child as a `StickerItemView`, in the order they were added.
     */
    private val WatchFaceWorkspaceActivity.stickers get() = (0 until binding.stickerBoard.childCount).map { binding.stickerBoard.getChildAt(it) as StickerItemView }
    /**
     * Idles after the click so that the work it posts runs before the next step.
     */
    private fun View.click() = also { performClick(); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * An integer comparison with a tolerance, whose message shows both values.
     */
    private fun assertEquals(expected: Int, actual: Int, delta: Int) = assertTrue("$expected ~ $actual", Math.abs(expected - actual) <= delta)
    /**
     * Measuring and laying the list out at 1000x1000 makes it create view holders. A position
     * outside that area has none, and `!!` throws.
     */
    private fun androidx.recyclerview.widget.RecyclerView.row(position: Int): View = also { measure(0, 0); layout(0, 0, 1000, 1000) }.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Builds the events at the view's centre in screen coordinates, then shifts them by the view's
     * screen location. For a 40x40 view at (100, 200), the down event lands at local (20, 20) and
     * a (30, 20) move at (50, 40).
     */
    private fun View.drag(dx: Float, dy: Float) {
        val at = IntArray(2).also { getLocationOnScreen(it) }
        val x = at[0] + width / 2f
        val y = at[1] + height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, px, py) in listOf(Triple(MotionEvent.ACTION_DOWN, x, y), Triple(MotionEvent.ACTION_MOVE, x + dx, y + dy), Triple(MotionEvent.ACTION_UP, x + dx, y + dy))) {
            val event = MotionEvent.obtain(time, time, action, px, py, 0)
            event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            dispatchTouchEvent(event)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun job15ListsFillFromTheAssetsWithTheirDefaultsAndThePreviewApplies() {
        val workspace = open()
        assertEquals(listOf("custom", "round", "square"), workspace.tabsAdapter.data.map { (it as watchface.model.StickerCategory).key })
        // The custom tab comes first: its grid holds only the "+" entry.
        assertEquals(1, workspace.gridAdapter.itemCount)
        assertEquals(listOf(2, 4, 2, 2, 4), listOf(workspace.bgAdapter, workspace.elemStyleAdapter, workspace.posStyleAdapter, workspace.timeFontAdapter, workspace.fontColorAdapter).map { it.itemCount })
        // The defaults are bg_1, font_1 and the first colour.
        assertEquals("resource/background" to "bg_1.png", workspace.viewModel.backgroundRefState.value)
        assertEquals("font_1", workspace.viewModel.fontState.value)
        assertEquals(workspace.fontColorAdapter.currentList[0], workspace.state.color)
        assertNotNull(workspace.binding.backgroundView.drawable)
        assertNotNull(workspace.previewScaler)
        // Tab 1 is "round", whose grid holds two dot stickers.
        workspace.binding.tabsList.row(1).click()
        assertEquals(listOf("icon_dot_blue.png", "icon_dot_red.png"), workspace.gridAdapter.currentList.map { (it as app.gallery.StickerWrapper).item.id })
    }

    /** Set when a picked image is read on the main thread. */
    @Volatile private var readOnMainThread = false

    /** The host's part: an image as the document picker hands it out, a content uri that notes where it is read. */
    private fun image(name: String, color: Int): Uri {
        // A 16x16 PNG of one colour is written to the cache and served under a media-documents
        // uri.
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.parse("content://com.android.providers.media.documents/document/$name")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) {
            if (Looper.myLooper() == Looper.getMainLooper()) readOnMainThread = true
            file.inputStream()
        }
        return uri
    }

    /**
     * `single()` requires exactly one sticker section. The custom list is the one under the
     * "custom" key.
     */
    private val WatchFaceWorkspaceActivity.custom get() = (viewModel.categoryState.value.filterIsInstance<StickerSection>().single()).stickersByCategory["custom"]!!

    @Test
    fun job16PickedImagesBecomeCustomStickersAndRemoveModeDeletesOne() {
        val workspace = open()
        // Row 0 of the custom grid is "+", which opens the document picker.
        workspace.binding.gridList.row(0).click()
        val pick = shadowOf(workspace).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val picked = listOf(image("red.png", Color.RED), image("blue.png", Color.BLUE))
        // The two images come back as a multi-select result in ClipData, with an empty label.
        val data = Intent().apply { clipData = ClipData.newRawUri("", picked[0]).apply { addItem(ClipData.Item(picked[1])) } }
        shadowOf(workspace).receiveResult(pick.intent, Activity.RESULT_OK, data)
        // The grid then holds three rows: "+" and the two stickers, in the picked order.
        idleUntil { workspace.gridAdapter.itemCount == 3 }
        assertEquals(picked, workspace.custom.map { it.uri })
        assertTrue(workspace.custom.all { it.preview != null })
        // Every sticker has a preview, and none was read on the main thread.
        assertFalse("the stickers were read on the main thread", readOnMainThread)

        val sticker = workspace.binding.gridList.row(1)
        // The remove button stays hidden until a long press switches on remove mode.
        assertEquals(View.GONE, sticker.findViewById<View>(R.id.removeButton).visibility)
        sticker.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        workspace.binding.gridList.row(1).findViewById<View>(R.id.removeButton).click()
        idleUntil { workspace.gridAdapter.itemCount == 2 }
        // Removing row 1, the first picked image, leaves only the second.
        assertEquals(picked.drop(1), workspace.custom.map { it.uri })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTakenSidewaysIsTurnedUprightOnce() {
        val workspace = open()
        val file = File(app.cacheDir, "sideways.jpg")
        // The image is 32 wide and 16 high, marked with EXIF `ORIENTATION_ROTATE_90`.
        file.outputStream().use { Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        val uri = Uri.parse("content://com.android.providers.media.documents/document/sideways.jpg")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        workspace.binding.gridList.row(0).click()
        shadowOf(workspace).receiveResult(shadowOf(workspace).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        idleUntil { workspace.gridAdapter.itemCount == 2 }
        val thumbnail = workspace.custom.single().preview!!
        // Turned once, the thumbnail is taller than wide. Turning it twice would bring it back to
        // landscape.
        assertTrue("${thumbnail.intrinsicWidth}x${thumbnail.intrinsicHeight}", thumbnail.intrinsicHeight > thumbnail.intrinsicWidth)
    }

    @Test
    fun job17TappedStickersLandOnTheBoardInEditModeAtMostFiveAndDragScaleAndGo() {
        val workspace = open()
        val board = workspace.binding.stickerBoard
        workspace.binding.tabsList.row(1).click()
        // Five taps on the first round sticker each add one sticker to the board.
        repeat(5) { workspace.binding.gridList.row(0).click(); idleUntil { workspace.stickers.size == it + 1 } }
        workspace.binding.gridList.row(1).click()
        // A sixth tap is refused with the limit toast, and the board keeps five stickers.
        idleUntil { ShadowToast.getTextOfLatestToast() == workspace.getString(R.string.msg_sticker_limit_reached) }
        assertEquals(5, workspace.stickers.size)
        assertTrue(board.editMode && workspace.stickers.all { it.editMode })
        val first = workspace.stickers[0]
        // A sticker's view width is its base size times the scaler's x scale, within 1 px. For
        // example, a base of 100 at a scale of 0.5 gives 50.
        assertEquals((first.baseSize * board.scaler!!.mapping.sx).toInt(), first.width, 1)
        assertTrue(workspace.stickers[4].width < first.width)

        val before = first.baseX to first.baseY
        first.drag(30f, 20f)
        assertNotEquals(before, first.baseX to first.baseY)
        // Child 2 of a sticker view removes that sticker.
        workspace.stickers[4].getChildAt(2).click()
        assertEquals(4, workspace.stickers.size)
        // The close button leaves edit mode, and adding a sticker enters it again.
        workspace.binding.closeButton.click()
        assertFalse(board.editMode)

        workspace.binding.gridList.row(0).click()
        idleUntil { workspace.stickers.size == 5 }
        assertTrue(board.editMode)
        // Removing the last sticker also ends edit mode.
        workspace.stickers.forEach { it.getChildAt(2).click() }
        assertFalse(board.editMode)
    }

    @Test
    fun job18StyleChoicesChangeThePreviewAndTheFontBlockDrags() {
        val workspace = open()
        val background = workspace.binding.backgroundView.drawable
        workspace.binding.bgList.row(1).click()
        idleUntil { workspace.binding.backgroundView.drawable !== background }
        assertEquals("resource/background" to "bg_2.png", workspace.viewModel.backgroundRefState.value)
        workspace.binding.elemStyleList.row(1).click()
        idleUntil { workspace.state.elementStyleKey == "heart" }
        val layout = workspace.state.layout
        // Picks whichever position row differs from the current theme, "1" or the other, so that
        // the layout really changes.
        workspace.binding.posStyleList.row(if (workspace.viewModel.themeSelection.value == "1") 1 else 0).click()
        idleUntil { workspace.state.layout != layout }
        val font = workspace.state.font
        workspace.binding.timeFontList.row(1).click()
        idleUntil { workspace.state.font !== font }
        assertEquals("font_2", workspace.viewModel.fontState.value)
        val colors = workspace.fontColorAdapter.currentList
        workspace.binding.fontColorList.row(2).click()
        idleUntil { workspace.state.color == colors[2] }
        // A second colour change checks that later picks apply too.
        workspace.binding.fontColorList.row(1).click()
        idleUntil { workspace.state.color == colors[1] }

        val offset = workspace.state.offset
        idleUntil { workspace.binding.fontBlockView.currentState.width() > 0 }
        val block = workspace.binding.fontBlockView
        val time = SystemClock.uptimeMillis()
        val x = block.currentState.centerX()
        val y = block.currentState.centerY()
        // Drags the block 40 px right and 40 px down from its centre.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 40f)) {
            block.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x + dx, y + dx, 0))
        }
        idleUntil { workspace.state.offset != offset }
    }

    private fun WatchFaceWorkspaceActivity.applyAs(name: String) {
        // Apply takes clicks from 800 ms of uptime on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        binding.applyButton.click()
        // `click()` idled the looper, so the name dialog is already attached under its tag.
        val dialog = supportFragmentManager.findFragmentByTag("name") as NameInputDialog
        dialog.binding!!.editText.setText(name)
        dialog.binding!!.confirmButton.click()
    }

    /** The packaged dial of an export that Apply started, once the loading dialog has closed. */
    private fun exported(): File {
        // The latest dialog is the loading dialog that Apply opened.
        val loading = ShadowDialog.getLatestDialog()
        idleUntil { !loading.isShowing }
        val dialId = shadowOf(app).broadcastIntents.last().getLongExtra("extra_data", 0)
        return File(Environment.getExternalStorageDirectory(), "DwDials/$dialId.jar")
    }

    @Test
    fun job19ApplyExportsTheDialPackagesItAndTellsTheLauncher() {
        val workspace = open()
        workspace.binding.tabsList.row(1).click()
        repeat(3) { workspace.binding.gridList.row(0).click(); idleUntil { workspace.stickers.size == it + 1 } }
        workspace.applyAs("Sunny")
        val request = shadowOf(workspace).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // `intArrayOf(0, 0)` reports both permissions as `PERMISSION_GRANTED`.
        workspace.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)

        // The export has ended once the broadcast and the final toast are both present.
        idleUntil { shadowOf(app).broadcastIntents.isNotEmpty() && ShadowToast.getTextOfLatestToast() != null }
        val broadcast = shadowOf(app).broadcastIntents.single()
        assertEquals("com.dw.launcher", broadcast.`package`)
        val dialId = broadcast.getLongExtra("extra_data", 0).toString()
        val jar = File(Environment.getExternalStorageDirectory(), "DwDials/$dialId.jar")
        ZipFile(jar).use { zip ->
            val entries = zip.entries().toList().map { it.name }
            // A sticker named `sticker1` shows that stickers are numbered from 1, and the heart
            // number image follows the chosen style.
            assertTrue(entries.containsAll(listOf("res/sticker/sticker1.png", "res/time.png", "res/heart_num.png", "res/bg/bg.png", "DialConf.xml")))
            // Each sticker stands in the dial where the preview shows it, at the board's base centre and size.
            val conf = dialConf(jar)
            val mapping = workspace.previewScaler!!.mapping
            workspace.stickers.forEachIndexed { i, sticker ->
                val image = ImageIO.read(zip.getInputStream(zip.getEntry("res/sticker/sticker${i + 1}.png")))
                // Dial positions are top-left corners, so half the image size is added to get the
                // centre. The size is the larger side. For example, `stricker_x_1` of 150 with a
                // 60 px wide image gives a centre of 180.
                val dial = listOf(conf.getValue("stricker_x_${i + 1}").toInt() + image.width / 2f, conf.getValue("stricker_y_${i + 1}").toInt() + image.height / 2f, maxOf(image.width, image.height).toFloat())
                val base = listOf(sticker.baseX, sticker.baseY, sticker.baseSize)
                // Converts the view's centre and width back to dial units. For example, x 100,
                // width 40, dx 10 and sx 0.5 give (120 - 10) / 0.5 = 220.
                val shown = listOf((sticker.x + sticker.width / 2f - mapping.dx) / mapping.sx, (sticker.y + sticker.height / 2f - mapping.dy) / mapping.sy, sticker.width / mapping.sx)
                for (k in 0..2) {
                    assertEquals(base[k].toFloat(), dial[k], 1f)
                    // The dial must match the board's base values within 1 unit and the shown
                    // position within 2.
                    assertEquals(shown[k], dial[k], 2f)
                }
            }
            assertTimeAndDateAsPreviewed(conf, workspace.binding.fontBlockView, workspace.previewScaler!!, workspace.state)
        }
        // The loading dialog has closed, and the done toast shows.
        assertFalse(loading.isShowing)
        assertEquals(workspace.getString(R.string.dial_export_done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDialPlacesTimeAndDateWhereThePreviewShowsThemAfterADragAndInTheOtherPosition() {
        // Permissions granted in advance let each Apply export at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val workspace = open()
        val block = workspace.binding.fontBlockView
        val time = SystemClock.uptimeMillis()
        val x = block.currentState.centerX()
        val y = block.currentState.centerY()
        for ((action, d) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f))
            // The drag moves the block 30 px right and 30 px up.
            block.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x + d, y - d, 0))
        idleUntil { workspace.state.offset != FontBlockOffset(0, 0) }
        workspace.applyAs("Dragged")
        assertTimeAndDateAsPreviewed(dialConf(exported()), block, workspace.previewScaler!!, workspace.state)

        val layout = workspace.state.layout
        // Choosing the other position changes the layout and clears the drag offset before the
        // second export.
        workspace.binding.posStyleList.row(if (workspace.viewModel.themeSelection.value == "1") 1 else 0).click()
        idleUntil { workspace.state.layout != layout && workspace.state.offset == FontBlockOffset(0, 0) }
        workspace.applyAs("Moved")
        assertTimeAndDateAsPreviewed(dialConf(exported()), block, workspace.previewScaler!!, workspace.state)
    }

    @Test
    fun exportThatCannotPackageClosesTheLoadingDialogWithTheFailureToast() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The first dial id is 90000001; a folder where its package goes makes the packaging fail.
        File(app.filesDir, "dial_res_90000001.apk").mkdirs()
        val workspace = open()
        workspace.applyAs("Rainy")
        val loading = ShadowDialog.getLatestDialog()
        // The loading dialog closes on failure too, and the toast reports the failure.
        idleUntil { !loading.isShowing }
        assertEquals(workspace.getString(R.string.load_external_dial_failed), ShadowToast.getTextOfLatestToast())
        // No update broadcast goes out for a failed export.
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }
}
