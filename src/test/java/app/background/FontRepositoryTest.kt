/*
 * Tests FontRepository over the app's own asset repository, wrapped so that every
 * loadDrawableLocalized result is recorded by its path. The assertions match each image in an
 * assembled set against the recorded load for the file its config names. A preview set must hold
 * that very drawable, while an export set must hold another drawable sharing its bitmap. Further
 * tests swap in configs with missing files and look up unknown ids.
 */
package app.background

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.component.AppComponent
import app.icons.set.LayerPair
import com.dw.watchtools.App
import com.dw.watchtools.service.AssertLauncherReposity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** The font images of the bundled fonts, assembled for the dial export and for the preview. */
@RunWith(RobolectricTestRunner::class)
class FontRepositoryTest {
    /**
     * The repository is reached through the Robolectric application's generated component, so the
     * test application must be App.
     */
    private val assets = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).repository

    /** Each image that the fonts asked the app's asset repository for, by its path. */
    private val loaded = mutableMapOf<String, Drawable?>()
    /**
     * Put into configs in place of a real file name; the tests expect images named by it to come
     * out null.
     */
    private val missing = "missing.png"

    /**
     * Delegation forwards every member to base except the image load, which records its result
     * under parent/ref. All repositories made within one test write into the same map.
     */
    private fun fonts(base: AssertLauncherReposity = assets) = FontRepository(object : AssertLauncherReposity by base {
        override suspend fun loadDrawableLocalized(parentPath: String, ref: String?, lang: String?) =
            base.loadDrawableLocalized(parentPath, ref, lang).also { loaded["$parentPath/$ref"] = it }
    })

    /**
     * Removes any Timber trees planted during the test, so logging does not carry over to the next
     * one.
     */
    @After
    fun uproot() = Timber.uprootAll()

    /** The image loaded for [src], the one that [image] is, or (copied) whose bitmap it shares. */
    private fun assertImage(parent: String, src: String, image: Drawable?, copied: Boolean) {
        // getValue throws when the path was never requested, so an image the repository never
        // asked for fails here.
        val named = loaded.getValue("$parent/$src")
        assertNotNull(src, named)
        if (copied) {
            // For the export set the image must be a new drawable, yet wrap the same bitmap that
            // was loaded.
            assertNotSame(src, named, image)
            assertSame(src, (named as BitmapDrawable).bitmap, (image as BitmapDrawable).bitmap)
        } else {
            assertSame(src, named, image)
        }
    }

    private fun assertLayers(parent: String, pair: LayerPair, bg: String, fg: String, copied: Boolean) {
        assertImage(parent, bg, pair.bg, copied)
        assertImage(parent, fg, pair.fg, copied)
    }

    @Test
    fun exportSetHoldsEveryImageOfTheFontAsItsConfigNamesIt() = runBlocking {
        val config = assets.loadFontResourceConfig()
        val item = config.items.first()
        // The export set is checked layer by layer against the first font in the resource config.
        val set = fonts().assemble(item.id, true, "en")
        val p = config.parent_path
        assertEquals(item.id, set.id)
        assertEquals(item.name, set.name)
        assertLayers(p, set.timeNum, item.time_num_background_src, item.time_num_foreground_src, true)
        assertLayers(p, set.timeSplit, item.time_splt_background_src, item.time_splt_foreground_src, true)
        assertLayers(p, set.date, item.date_background_src, item.date_foreground_src, true)
        assertLayers(p, set.monthSplit, item.month_splt_background_src, item.month_splt_foreground_src, true)
        assertLayers(p, set.week, item.week_background_src, item.week_foreground_src, true)
        assertLayers(p, set.powerSign, item.power_sign_background_src, item.power_sign_foreground_src, true)
        assertLayers(p, set.powerNum, item.power_num_background_src, item.power_num_foreground_src, true)
        assertLayers(p, set.stepNum, item.step_num_background_src, item.step_num_foreground_src, true)
        assertLayers(p, set.caloriesNum, item.calories_num_background_src, item.calories_num_foreground_src, true)
        assertLayers(p, set.heartNum, item.heart_num_background_src, item.heart_num_foreground_src, true)
        assertImage(p, item.power_src, set.icons.power, true)
        assertImage(p, item.step_src, set.icons.step, true)
        assertImage(p, item.calories_src, set.icons.calories, true)
        assertImage(p, item.heart_src, set.icons.heart, true)
    }

    @Test
    fun previewSetHoldsEveryImageOfTheFontAsItsConfigNamesIt() = runBlocking {
        val config = assets.loadPreviewFontConfig()
        val item = config.items.first()
        // The font id's first run of digits picks the preview item.
        val set = fonts().loadFontByNumericId("font_${item.id}", null)
        val p = config.parent_path
        // Preview images must be the loaded drawables themselves, not copies.
        assertLayers(p, set.timeDate, item.time_date_bg_src, item.time_date_src, false)
        assertLayers(p, set.powerNum, item.power_background_src, item.power_foreground_src, false)
        assertLayers(p, set.stepNum, item.step_background_src, item.step_foreground_src, false)
        assertLayers(p, set.caloriesNum, item.calories_background_src, item.calories_foreground_src, false)
        assertLayers(p, set.heartNum, item.heart_num_background_src, item.heart_num_foreground_src, false)
        // The preview icons are named once at config level, not per item.
        assertImage(p, config.power_src, set.icons.power, false)
        assertImage(p, config.step_src, set.icons.step, false)
        assertImage(p, config.calories_src, set.icons.calories, false)
        assertImage(p, config.heart_src, set.icons.heart, false)
    }

    @Test
    fun aMissingLayerIsLeftEmptyAndAMissingExportIconStopsTheSet() = runBlocking {
        val config = assets.loadFontResourceConfig()
        val item = config.items.first()
        val preview = assets.loadPreviewFontConfig()
        val withGaps = object : AssertLauncherReposity by assets {
            // The first item keeps the real id but loses its week background; the second gets the
            // id "no_icon" and a missing step icon.
            override suspend fun loadFontResourceConfig() = config.copy(items = listOf(
                item.copy(week_background_src = missing),
                item.copy(id = "no_icon", step_src = missing),
            ))
            override suspend fun loadPreviewFontConfig() = preview.copy(
                heart_src = missing,
                items = listOf(preview.items.first().copy(id = "7", step_foreground_src = missing)),
            )
        }
        // A missing layer leaves only that layer null, and the foreground beside it still loads.
        val set = fonts(withGaps).assemble(item.id, true, "en")
        assertNull(set.week.bg)
        assertImage(config.parent_path, item.week_foreground_src, set.week.fg, true)
        // A missing icon makes assembly of the whole export set throw.
        assertThrows(NullPointerException::class.java) { runBlocking { fonts(withGaps).assemble("no_icon", true, "en") } }

        // "font_7" selects the preview item whose id was set to "7" above.
        val previewSet = fonts(withGaps).loadFontByNumericId("font_7", "en")
        assertNull(previewSet.stepNum.fg)
        // In a preview set, a missing icon or layer is just left null, and the remaining images
        // still load.
        assertNull(previewSet.icons.heart)
        assertNotNull(previewSet.stepNum.bg)
        assertNotNull(previewSet.icons.step)
    }

    @Test
    fun anUnknownFontIsRefused() {
        val fonts = fonts()
        // An id with no matching font, or with no digits at all, is refused with an
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking { fonts.assemble("font_none", true, "en") } }
        assertThrows(IllegalStateException::class.java) { runBlocking { fonts.loadFontByNumericId("font_99", "en") } }
        assertThrows(IllegalStateException::class.java) { runBlocking { fonts.loadFontByNumericId("font", "en") } }
    }
}
