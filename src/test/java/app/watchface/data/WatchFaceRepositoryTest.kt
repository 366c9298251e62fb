/*
 * Checks that the preview repository, built from the component's repository and font repository,
 * merges one PreviewRequest into a single preview state. That state holds the font, element style,
 * offset, board size, colour, layout position and drawables.
 */
package app.watchface.data

import android.graphics.Color
import app.component.AppComponent
import com.dw.watchtools.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preview.PreviewRequest
import timber.log.Timber
import watchface.model.FontBlockOffset

@RunWith(RobolectricTestRunner::class)
class WatchFaceRepositoryTest {
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    private val previews = WatchFaceRepository(component.repository, component.fontRepository)

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun previewJoinsFontElementLayoutAndBackground() = runBlocking {
        val state = previews.loadFaceElement(
            PreviewRequest("2", "2", "font_2", Color.RED, "resource/background" to "bg_1.png", FontBlockOffset(3, -2)), "en")
        assertNotNull(state.font)
        assertEquals("heart", state.elementStyleKey)
        assertEquals(FontBlockOffset(3, -2), state.offset)
        // 410 by 502 is the board size of the default style positions catalogue.
        assertEquals(listOf(410, 502, Color.RED), listOf(state.logicalBoardW, state.logicalBoardH, state.color))
        assertEquals(95 to 280, state.layout.positions["time"])
        assertNotNull(state.previewDrawable)
        assertNotNull(state.pointerDrawable)
    }

    @Test
    fun unknownIdsFallBackToTheLastEntryAndNoFontGivesNoTemplate() = runBlocking {
        // Ids "9" exist in neither catalogue, so the test expects the last element style, step,
        // and the last layout variant, whose time sits at (95, 280). A null locale is accepted.
        val state = previews.loadFaceElement(PreviewRequest("9", "9", null, 0, null, FontBlockOffset(0, 0)), null)
        assertEquals("step", state.elementStyleKey)
        assertEquals(listOf(FontBlockOffset(0, 0), 95 to 280), listOf(state.offset, state.layout.positions["time"]))
        // With no font id and no background, the state holds neither a font nor a pointer
        // drawable.
        assertNull(state.font)
        assertNull(state.pointerDrawable)
    }
}
