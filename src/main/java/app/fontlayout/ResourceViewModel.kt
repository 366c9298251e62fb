/*
 * Holds the data behind a font-block preview editor: catalog sections loaded from the asset
 * repository, the user's current selections, and a preview derived from them. The catalog loads
 * once in viewModelScope at construction and is published to categoryState; importing or removing
 * a video reloads it. Each selection lives in its own MutableStateFlow. uiState combines six of
 * them, builds a preview request only when both selections are set, then loads its drawable,
 * keeping only the newest result.
 */
package app.fontlayout

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.background.FontRepository
import app.ui.model.CatalogEntry
import app.section.FontColorSection
import app.ui.model.ColorItem
import app.section.ElementStyleSection
import app.section.TimeFontSection
import app.ui.model.MediaItem
import app.section.PositionStyleSection
import util.FileUtils
import app.watchface.data.WatchFaceRepository
import app.media.DialConfigUtil
import app.media.UserVideoStore
import app.ui.model.ItemSource
import preview.PreviewState
import com.dw.watchtools.service.AssertLauncherReposity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import preview.PreviewRequest
import watchface.model.Asset
import watchface.model.Content
import watchface.model.FontBlockOffset
import watchface.model.ImageSource
import watchface.model.PositionLayout

/**
 * Uses the Android context only to resolve the preferred language; catalog data comes through
 * repo, and userVideoStore keeps imported video URIs.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ResourceViewModel(
    val context: Context,
    val repo: AssertLauncherReposity,
    val assembler: FontRepository,
    val userVideoStore: UserVideoStore
) : ViewModel() {

    /**
     * Holds the catalog sections in the order the loaders publish them. It stays empty until the
     * first load finishes and is replaced whole on each reload.
     */
    val categoryState: MutableStateFlow<List<Any?>> = MutableStateFlow(emptyList())
    /**
     * Null until the user picks one. Together with themeSelection it gates every preview build in
     * uiState.
     */
    @JvmField val entrySelection: MutableStateFlow<Any?> = MutableStateFlow(null)
    @JvmField val themeSelection: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * Starts at -1 before any color is picked. It still feeds uiState, so changing it rebuilds the
     * preview.
     */
    val colorState: MutableStateFlow<Int> = MutableStateFlow(-1)
    val fontState: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Set by selectVideo. Null means no video source, which also applies to items whose refParent
     * is not recognised.
     */
    val sourceState: MutableStateFlow<ImageSource?> = MutableStateFlow(null)

    /**
     * Both offsets start at zero; uiState reads only offsetState.
     */
    @JvmField val offsetState = MutableStateFlow(FontBlockOffset(0, 0))
    @JvmField val blockPosition = FontBlockOffset(0, 0)
    val editor = WatchFaceRepository(repo, assembler)

    /**
     * Resolved once at construction and passed to every localized drawable load.
     */
    // getPreferredLanguage gives null on a Chinese device: "zh" names that language.
    val language: String = DialConfigUtil.getPreferredLanguage(context) ?: "zh"

    /**
     * Runs in viewModelScope, so a load still in flight is cancelled when the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch {
            refreshCatalog()
        }
    }

    /**
     * combine emits once all six flows have a value, which holds from the start because each is a
     * StateFlow. mapLatest cancels a drawable load that is still running when a newer request
     * arrives, so only the latest selection reaches the UI. Eagerly starts collecting at
     * construction, and the initial PreviewState below stands until the first load completes.
     */
    val uiState: StateFlow<PreviewState> =
        combine(
            entrySelection,
            themeSelection,
            fontState,
            colorState,
            offsetState,
            sourceState
        ) { values -> values.toList() }
            // Nothing is built until an element style and a position style are chosen.
            .transform { values -> if (values[0] != null && values[1] != null) applyFontBlockCoroutine(this, values.toTypedArray()) }
            .mapLatest { block -> @Suppress("UNCHECKED_CAST") loadDrawableCoroutine(block as Triple<PreviewRequest, ImageSource?, String?>) }
            .stateIn(viewModelScope, SharingStarted.Eagerly,
                PreviewState(
                    null,
                    null,
                    PositionLayout(410, 502, "", emptyMap<String, Pair<Int, Int>>()),
                    FontBlockOffset(0, 0),
                    410,
                    502,
                    null,
                    null,
                    Color.parseColor("#1D1D1F")
                )
            )

    /**
     * Copies the board width, height and variants of the repository's default position into a
     * section.
     */
    suspend fun loadDefaultStyle(): PositionStyleSection {
        val result = repo.loadDefaultStylePosition()
        return PositionStyleSection(result.boardW, result.boardH, result.variants)
    }

    /**
     * Thumbnails load one after another inside map, so the time grows with the number of items.
     * Each element string is parsed by FileUtils before it is stored.
     */
    suspend fun loadElementStyles(language: String): ElementStyleSection {
        val thumbs = repo.loadElementStyleThumbs()
        return ElementStyleSection(
            thumbs.items.map {
                CatalogEntry(
                    it.id,
                    it.name,
                    FileUtils.parseElement(it.element),
                    repo.loadDrawableLocalized(thumbs.parent_path, it.thumb, language)
                )
            }
        )
    }

    /**
     * Every font item is marked as an asset under "resource/font", with its id passed twice.
     */
    suspend fun loadFonts(language: String): TimeFontSection {
        val thumbs = repo.loadFontThumbs()
        return TimeFontSection(
            thumbs.items.map {
                MediaItem(
                    it.id,
                    it.name,
                    repo.loadDrawableLocalized(thumbs.parent_path, it.thumb, language),
                    "resource/font",
                    it.id, ItemSource.ASSET, null, emptyMap<Any, Any>(), 0
                )
            }
        )
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string, which fails the
     * whole load rather than skipping that color.
     */
    suspend fun loadColors(): FontColorSection {
        val colorsList = repo.loadColorList()
        return FontColorSection(
            colorsList.items.map {
                ColorItem(
                    it.id,
                    android.graphics.Color.parseColor(it.color),
                    it.name
                )
            }
        )
    }

    /**
     * Rebuilds the resource catalog and publishes it to the element list.
     */
    private suspend fun refreshCatalog() = SettingsLoader(this).load()

    /** The catalog without the video list; refreshCatalog runs all five loads through SettingsLoader. */
    @Suppress("unused")
    private suspend fun refreshResources() {
        // The four loads run concurrently. If any throws, coroutineScope cancels the others and
        // rethrows, and categoryState keeps its previous value.
        categoryState.value = coroutineScope {
            val elements = async { loadElementStyles(language) }
            val colors = async { loadColors() }
            val defaultStyle = async { loadDefaultStyle() }
            val fonts = async { loadFonts(language) }
            // Fixed order: elements, colors, default style, fonts. Consumers of categoryState depend
            // on these positions.
            listOf(elements.await(), colors.await(), defaultStyle.await(), fonts.await())
        }
    }

    /**
     * Any other refParent clears the source. The !! assertions throw if an asset item has no ref
     * or a URI item has no uri.
     */
    fun selectVideo(item: MediaItem) {
        sourceState.value = when (item.refParent) {
            "asset_video" -> Asset(item.ref!!)
            "uri_video" -> Content(item.uri!!)
            else -> null
        }
    }

    /**
     * Stores the given video URIs and reloads the catalog.
     */
    suspend fun importVideos(uriList: List<Uri>) {
        // Stored first so the refresh that follows lists the new videos.
        userVideoStore.addVideos(uriList)
        refreshCatalog()
    }

    /**
     * Forgets a deleted video's URI and reloads the catalog.
     */
    suspend fun removeVideo(uri: Uri) {
        // Removed before the refresh so the reloaded catalog no longer lists this video.
        userVideoStore.removeVideo(uri)
        refreshCatalog()
    }
}
