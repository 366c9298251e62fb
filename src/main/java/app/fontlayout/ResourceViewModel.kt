package app.fontlayout

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.background.FontRepository
import app.ui.model.CatalogEntry
import app.section.FontColorSection
import app.resources.ColorEntry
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
import watchface.model.Asset
import watchface.model.Content
import watchface.model.FontBlockOffset
import watchface.model.ImageSource
import watchface.model.PositionLayout

@OptIn(ExperimentalCoroutinesApi::class)
class ResourceViewModel(
    val context: Context,
    private val repo: AssertLauncherReposity,
    val assembler: FontRepository,
    val userVideoStore: UserVideoStore
) : ViewModel() {

    private val _elementList: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())
    private val _progressValue: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val _importStatus: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val _activeTab: MutableStateFlow<Int> = MutableStateFlow(-1)
    private val _selectedId: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val _selectedTarget: MutableStateFlow<ImageSource?> = MutableStateFlow(null)

    val elementList: StateFlow<List<Any>>
        get() = _elementList
    val progressValue: StateFlow<Any?>
        get() = _progressValue
    val targetState: StateFlow<Any?>
        get() = _selectedTarget

    /**
     * Both offsets start at zero; layoutMetrics reads only this private flow.
     */
    private val boardMetricsState = MutableStateFlow(FontBlockOffset(0, 0))
    val blockOperations = FontBlockOffset(0, 0)
    val editor = WatchFaceRepository(repo, assembler)

    /**
     * Resolved once at construction and passed to every localized drawable load.
     */
    // getPreferredLanguage gives null on a Chinese device: "zh" names that language.
    val cacheDir: String = DialConfigUtil.getPreferredLanguage(context) ?: "zh"

    /** The names the screens and the loaders use for the flows and the offset above. */
    @Suppress("UNCHECKED_CAST")
    val statusFlow get() = _elementList as MutableStateFlow<List<Any?>>
    @JvmField val selectedFlow = _progressValue
    @JvmField val pendingFlow = _importStatus
    val progressFlow get() = _activeTab
    @Suppress("UNCHECKED_CAST")
    val fontState get() = _selectedId as MutableStateFlow<String?>
    val resultFlow get() = _selectedTarget
    @JvmField val boardSizeFlow = boardMetricsState
    @JvmField val boardSize = blockOperations
    val readonlyState get() = layoutMetrics
    val repository get() = repo

    /**
     * Loads the catalog once on creation; later reloads come only from the video import methods.
     */
    init {
        viewModelScope.launch {
            refreshCatalog()
        }
    }

    /**
     * Recomputes whenever any of the six flows emits. mapLatest drops a mapping still in progress
     * when a newer combination arrives.
     */
    val layoutMetrics: StateFlow<PreviewState> =
        combine(
            _progressValue,
            _importStatus,
            _selectedId,
            _activeTab,
            boardMetricsState,
            _selectedTarget
        ) { values -> values.toList() }
            // Nothing is built until an element style and a position style are chosen.
            .transform { values -> if (values[0] != null && values[1] != null) applyFontBlockCoroutine(this, values.toTypedArray()) }
            .mapLatest { block -> @Suppress("UNCHECKED_CAST") loadDrawableCoroutine(block as Triple<FontBlock, ImageSource?, String?>) }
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

    suspend fun loadDefaultStyle(): PositionStyleSection {
        val result = repo.loadDefaultStylePosition()
        return PositionStyleSection(result.boardW, result.boardH, result.variants)
    }

    private suspend fun loadElementStyles(cacheDir: String): ElementStyleSection {
        val thumbs = repo.loadElementStyleThumbs()
        return ElementStyleSection(
            thumbs.items.map {
                CatalogEntry(
                    it.id,
                    it.name,
                    FileUtils.parseElement(it.element),
                    repo.loadDrawableLocalized(thumbs.parent_path, it.thumb, cacheDir)
                )
            }
        )
    }

    suspend fun loadFonts(cacheDir: String): TimeFontSection {
        val thumbs = repo.loadFontThumbs()
        return TimeFontSection(
            thumbs.items.map {
                MediaItem(
                    it.id,
                    it.name,
                    repo.loadDrawableLocalized(thumbs.parent_path, it.thumb, cacheDir),
                    "resource/font",
                    it.id, ItemSource.ASSET, null, emptyMap<Any, Any>(), 0
                )
            }
        )
    }

    suspend fun loadColors(): FontColorSection {
        val colorsList = repo.loadColorList()
        return FontColorSection(
            colorsList.items.map {
                ColorEntry(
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
        // All four loads run concurrently inside one scope. If any fails, the others are cancelled
        // and the element list keeps its previous value.
        _elementList.value = coroutineScope {
            val elements = async { loadElementStyles(cacheDir) }
            val colors = async { loadColors() }
            val defaultStyle = async { loadDefaultStyle() }
            val fonts = async { loadFonts(cacheDir) }
            // Fixed order: elements, colors, default style, fonts. Consumers of elementList depend
            // on these positions.
            listOf(elements.await(), colors.await(), defaultStyle.await(), fonts.await())
        }
    }

    suspend fun loadElements(cacheDir: String) = loadElementStyles(cacheDir)

    /** The colours, as buildWatchfaceCoroutine refreshes them. */
    suspend fun dataRefresh() = DataRefresher(this).refresh()

    fun applyBackgroundSource(item: MediaItem) {
        // Any other kind clears the selected background. The !! throws if a video kind arrives
        // without its path or URI.
        _selectedTarget.value = when (item.kind) {
            "asset_video" -> Asset(item.assetPath!!)
            "uri_video" -> Content(item.uri!!)
            else -> null
        }
    }

    fun selectVideo(item: MediaItem) = applyBackgroundSource(item)
    fun selectMedia(item: MediaItem) = applyBackgroundSource(item)

    /**
     * Stores the given video URIs and reloads the catalog.
     */
    suspend fun importVideos(uriList: List<Uri>) {
        // Stored before the refresh so the reloaded catalog includes the new videos.
        userVideoStore.addVideos(uriList)
        refreshCatalog()
    }

    /**
     * Forgets a deleted video's URI and reloads the catalog.
     */
    suspend fun loadVideoFromUri(uri: Uri) {
        // Removed before the refresh so the reloaded catalog no longer lists this video.
        userVideoStore.removeVideo(uri)
        refreshCatalog()
    }
}

/** A video item's kind ("asset_video" or "uri_video") is its refParent, the asset path its ref. */
private val MediaItem.kind get() = refParent
private val MediaItem.assetPath get() = ref
