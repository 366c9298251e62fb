/*
 * Robolectric tests that build one Hilt-injected activity per test and drive its sticker and video
 * view models through the catalogue load and the user's choices. Each test checks every section's
 * entries against the bundled assets. It then sets the selection flows one at a time and waits for
 * the preview state to show each change. awaitValue pumps the main looper between polls, so work
 * the view models post there can finish while the test waits.
 */
package app.fontlayout

import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.section.BackgroundSection
import app.section.ElementStyleSection
import app.section.FontColorSection
import app.section.PositionStyleSection
import app.section.StickerSection
import app.section.TimeFontSection
import app.video.ui.VideoWorkspaceInjector
import app.video.ui.WorkspaceInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber
import watchface.model.Asset
import watchface.model.FontBlockOffset

/** A workspace reduced to the hand copy of Hilt's activity code that both workspaces carry. */
class HiltWorkspace : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the component manager is made only when Hilt or the view-model factory first asks
     * for the component, after the activity exists.
     */
    private val manager by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = manager.generatedComponent()
    /**
     * Hilt's activity factory wraps the default one, so the `viewModels()` delegates below obtain
     * their view models through the injected component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    /**
     * The delegate is lazy: each view model is created on the first read of its property.
     */
    val stickers: StickerViewModel by viewModels()
    val videos: ResourceViewModel by viewModels()
}

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity, already
     * taken through create, start and resume by setup().
     */
    private val workspace = Robolectric.buildActivity(HiltWorkspace::class.java).setup().get()

    @After
    fun uproot() = Timber.uprootAll()

    /**
     * Polls up to 500 times. Each round drains the main looper, returns the value if it passes and
     * otherwise sleeps 10 ms, so a condition gets roughly five seconds plus looper time. On
     * timeout the AssertionError shows the last value seen.
     */
    private fun <T> StateFlow<T>.awaitValue(done: (T) -> Boolean): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("still $value")
    }

    /**
     * single() fails when the list has no section of that type or more than one, so every lookup
     * also checks that the section is unique.
     */
    private inline fun <reified T> List<*>.section(): T = filterIsInstance<T>().single()

    @Test
    fun stickerWorkspaceListsEverySectionAndItsChoicesChangeThePreview() {
        val vm = workspace.stickers
        // The same component must also pass the VideoWorkspaceInjector check in the video test, so
        // it serves both workspaces.
        assertTrue(workspace.generatedComponent() is WorkspaceInjector)
        val sections = vm.categoryState.awaitValue { it.isNotEmpty() }
        val backgrounds = sections.section<BackgroundSection>().items
        assertEquals(listOf("bg_1.png", "bg_2.png"), backgrounds.map { it.id })
        assertEquals(listOf("1", "2", "3", "4"), sections.section<ElementStyleSection>().items.map { it.id })
        assertEquals(listOf("1", "2"), sections.section<PositionStyleSection>().styles.map { it.id })
        assertEquals(listOf("font_1", "font_2"), sections.section<TimeFontSection>().fonts.map { it.id })
        assertEquals(Color.parseColor("#FF5252"), sections.section<FontColorSection>().colors[1].argb)
        val stickers = sections.section<StickerSection>()
        assertEquals(listOf("custom", "round", "square"), stickers.categories.map { it.key })
        assertEquals(listOf("icon_dot_blue.png", "icon_dot_red.png"), stickers.stickersByCategory["round"]!!.map { it.id })

        // The screens select each list's first entry; the preview waits for an element and a layout.
        vm.entrySelection.value = "1"
        vm.themeSelection.value = "1"
        // -1 is Color.WHITE as a signed ARGB int; before a font or background is chosen the test
        // expects a zero offset, no font and no pointer drawable.
        val first = vm.uiState.awaitValue { it.elementStyleKey == "power" }
        assertEquals(listOf(FontBlockOffset(0, 0), null, -1, null), listOf(first.offset, first.font, first.color, first.pointerDrawable))
        // Each change is awaited before the next is set: a StateFlow keeps only its latest value,
        // so setting several at once could skip the intermediate states these waits look for.
        vm.entrySelection.value = "2"
        vm.uiState.awaitValue { it.elementStyleKey == "heart" }
        vm.themeSelection.value = "2"
        vm.uiState.awaitValue { it.layout.positions["time"] == 95 to 280 }
        vm.fontState.value = "font_2"
        vm.uiState.awaitValue { it.font != null }
        vm.colorState.value = Color.RED
        vm.uiState.awaitValue { it.color == Color.RED }
        // The background is chosen by the (parent, ref) pair taken from its catalogue item, and
        // the wait ends once a pointer drawable appears.
        vm.backgroundRefState.value = backgrounds[1].refParent to backgrounds[1].ref
        vm.uiState.awaitValue { it.pointerDrawable != null }
    }

    @Test
    fun videoWorkspaceListsEverySectionAndItsChoicesChangeThePreview() {
        val vm = workspace.videos
        assertTrue(workspace.generatedComponent() is VideoWorkspaceInjector)
        val sections = vm.categoryState.awaitValue { it.isNotEmpty() }
        val videos = sections.section<BackgroundSection>().items
        assertEquals(listOf("asset_video" to "watchface_layouts/resource/video/clip.mp4"), videos.map { it.refParent to it.ref })
        assertEquals(listOf("1", "2", "3", "4"), sections.section<ElementStyleSection>().items.map { it.id })
        assertEquals(listOf("1", "2"), sections.section<PositionStyleSection>().styles.map { it.id })
        assertEquals(listOf("font_1", "font_2"), sections.section<TimeFontSection>().fonts.map { it.id })
        assertEquals(4, sections.section<FontColorSection>().colors.size)

        // selectVideo must update sourceState before it returns, since the next line reads the
        // value without waiting.
        vm.selectVideo(videos[0])
        assertEquals(Asset("watchface_layouts/resource/video/clip.mp4"), vm.sourceState.value)
        vm.entrySelection.value = "1"
        vm.themeSelection.value = "1"
        val first = vm.uiState.awaitValue { it.elementStyleKey == "power" }
        assertEquals(listOf(FontBlockOffset(0, 0), null, -1), listOf(first.offset, first.font, first.color))
        vm.entrySelection.value = "4"
        vm.uiState.awaitValue { it.elementStyleKey == "step" }
        vm.themeSelection.value = "2"
        vm.uiState.awaitValue { it.layout.positions["time"] == 95 to 280 }
        vm.fontState.value = "font_1"
        vm.uiState.awaitValue { it.font != null }
        vm.colorState.value = Color.GREEN
        vm.uiState.awaitValue { it.color == Color.GREEN }
    }

    @Test
    fun addingAndRemovingAUserVideoOrStickerUpdatesItsList() {
        val video = Uri.parse("content://media/external/video/7")
        val sticker = Uri.parse("content://media/external/images/8")
        workspace.videos.categoryState.awaitValue { it.isNotEmpty() }
        workspace.stickers.categoryState.awaitValue { it.isNotEmpty() }
        runBlocking {
            workspace.videos.importVideos(listOf(video))
            workspace.stickers.importUris(arrayListOf(sticker))
        }
        // No wait here: the suspend import calls have returned inside runBlocking, and the lists
        // are expected to hold the new items already.
        val videos = workspace.videos.categoryState.value.section<BackgroundSection>().items
        assertEquals(listOf("uri_video" to video, "asset_video" to null), videos.map { it.refParent to it.uri })
        assertEquals(listOf(sticker), workspace.stickers.categoryState.value.section<StickerSection>().stickersByCategory["custom"]!!.map { it.uri })

        runBlocking {
            workspace.videos.removeVideo(video)
            workspace.stickers.removeImage(sticker)
        }
        assertEquals(listOf("av_0"), workspace.videos.categoryState.value.section<BackgroundSection>().items.map { it.id })
        // The custom category must stay in the map after its last sticker is removed, or the `!!`
        // would throw.
        assertNull(workspace.stickers.categoryState.value.section<StickerSection>().stickersByCategory["custom"]!!.firstOrNull())
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    fun onAChineseDeviceTheViewModelsLoadTheChineseAssets() {
        // With the +zh-rCN qualifier the sticker titles are read in Chinese, while the element
        // style count matches the default locale's four.
        val stickers = workspace.stickers.categoryState.awaitValue { it.isNotEmpty() }.section<StickerSection>()
        assertEquals("自定义", stickers.categories[0].title)
        assertEquals(4, workspace.videos.categoryState.awaitValue { it.isNotEmpty() }.section<ElementStyleSection>().items.size)
    }
}
