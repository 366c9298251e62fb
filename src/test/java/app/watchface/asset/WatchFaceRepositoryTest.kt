/*
 * Checks that each catalogue of the asset repository parses from the bundled watchface assets and
 * that every image it names can be loaded. It then drives the missing-file and malformed-JSON
 * error paths. loads asserts that each ref resolves through loadDrawableLocalized in English, and
 * images collects a font item's image references by reflection.
 */
package app.watchface.asset

import app.component.AppComponent
import app.resources.FontResourceItem
import app.resources.PreviewFontItem
import com.dw.watchtools.App
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import watchface.model.Asset
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
class WatchFaceRepositoryTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val repo = (app.generatedComponent() as AppComponent).repository as WatchFaceRepository

    @After
    fun uproot() = Timber.uprootAll()

    private suspend fun loads(parent: String, vararg refs: String) =
        refs.forEach { assertNotNull("$parent/$it", repo.loadDrawableLocalized(parent, it, "en")) }

    /**
     * Reads every declared field whose name ends in "src" as a String, private ones included
     * through isAccessible, so a field with that suffix and another type would fail the cast.
     */
    private fun images(item: Any) = item.javaClass.declaredFields.filter { it.name.endsWith("src") }
        .map { it.isAccessible = true; it.get(item) as String }.toTypedArray()

    @Test
    fun everyCatalogLoadsFromTheBundledAssets() = runBlocking {
        assertEquals(listOf("#FFFFFF", "#FF5252", "#69F0AE", "#448AFF"), repo.loadColorList().items.map { it.color })
        val elements = repo.loadElementStyleThumbs()
        assertEquals(listOf("power", "heart", "calories", "step"), elements.items.map { it.element })
        loads(elements.parent_path, *elements.items.map { it.thumb }.toTypedArray())
        val fonts = repo.loadFontThumbs()
        loads(fonts.parent_path, *fonts.items.map { it.thumb }.toTypedArray())
        val exportFonts = repo.loadFontResourceConfig()
        // The export font config must list the same ids, in the same order, as the font
        // thumbnails.
        assertEquals(fonts.items.map { it.id }, exportFonts.items.map { it.id })
        exportFonts.items.forEach { loads(exportFonts.parent_path, *images(it)) }
        assertEquals(24, images(exportFonts.items[0]).size)
        val preview = repo.loadPreviewFontConfig()
        assertEquals(listOf("1", "2"), preview.items.map { it.id })
        preview.items.forEach { loads(preview.parent_path, *images(it)) }
        loads(preview.parent_path, preview.power_src, preview.step_src, preview.calories_src, preview.heart_src)
        val styles = repo.loadDefaultStylePosition()
        assertEquals(listOf(410, 502, 2), listOf(styles.boardW, styles.boardH, styles.variants.size))
        assertEquals(listOf("round", "square"), repo.loadStickerConfig().categories)
        val thumbs = repo.listThumbStickerIconRefs()
        assertEquals(listOf(2, 2), thumbs.values.map { it.size })
        // Sticker thumbnails live in the thumb subfolder of a folder named by nearestResolution().
        thumbs.values.forEach { loads("${repo.nearestResolution()}/thumb", *it.toTypedArray()) }
        repo.listStickerImages().values.flatten().forEach { assertNotNull(it, repo.loadDrawable(it)) }
        val backgrounds = repo.listBackgroundImages()
        assertEquals(2, backgrounds.size)
        // Only the file names are passed, since loads prefixes them with the parent path itself.
        loads("resource/background", *backgrounds.map { it.substringAfterLast('/') }.toTypedArray())
        assertEquals(listOf(Asset("watchface_layouts/resource/video/clip.mp4")), repo.listAssetVideos())
        assertNotNull(repo.getFontItemById("font_2"))
    }

    /**
     * Invokes a loader as a suspend block with a CoroutineScope receiver on the IO dispatcher, and
     * rethrows whatever it throws out of runBlocking; the unchecked cast assumes each loader is
     * such a block.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(loader: Function2<*, *, *>) = runBlocking { withContext(Dispatchers.IO, loader as suspend CoroutineScope.() -> Any?) }

    @Test
    fun missingOrMalformedFilesTakeTheLoadersErrorPaths() {
        runBlocking {
            assertNull(repo.loadDrawableLocalized("thumb/font", "missing.png", "en"))
            assertNull(repo.getFontItemById("font_9"))
        }
        // The AssertionError sits inside the try but is not caught by the narrower catch, so the
        // test fails if the loader returns instead of throwing.
        try { run(ObjectJsonLoader(repo, "watchface_layouts/missing.json", null)); throw AssertionError() } catch (e: FileNotFoundException) {}
        // A PNG read as JSON must surface as JsonSyntaxException.
        try { run(AssetJsonLoader(repo, "watchface_layouts/thumb/font/font_1.png", null)); throw AssertionError() } catch (e: JsonSyntaxException) {}
    }
}
