/*
 * Checks that the app component's sticker and video stores keep added URIs in insertion order and
 * drop removed ones. A store built anew over the same Application must read the same list, so the
 * list outlives the store instance.
 */
package app.media

import android.net.Uri
import app.component.AppComponent
import com.dw.watchtools.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import media.UserStickerStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class UserStoresTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.generatedComponent() as AppComponent
    private val a = Uri.parse("content://media/external/1")
    /**
     * b uses the file scheme, so the stores are exercised with more than content URIs.
     */
    private val b = Uri.parse("file:///sdcard/b.mp4")
    private val c = Uri.parse("content://media/external/3")

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun storesAddListAndRemoveUrisAndANewStoreSeesThem() = runBlocking {
        component.stickerStore.addUri(a)
        component.stickerStore.addUris(listOf(b, c))
        assertEquals(listOf(a, b, c), component.stickerStore.uris.first())
        component.stickerStore.removeUri(b)
        assertEquals(listOf(a, c), UserStickerStore(StickerStore(app)).uris.first())

        component.videoStore.addVideos(listOf(a, b))
        component.videoStore.addVideo(c)
        // Removing the first of three leaves b and c in their added order.
        component.videoStore.removeVideo(a)
        assertEquals(listOf(b, c), UserVideoStore(VideoStore(app)).uris.first())
    }
}
