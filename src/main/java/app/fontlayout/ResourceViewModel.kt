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
import app.ui.model.ItemSource
import app.ui.model.MediaItem
import app.section.PositionStyleSection
import app.watchface.data.WatchFaceRepository
import app.media.DialConfigUtil
import app.media.UserVideoStore
import preview.PreviewState
import util.FileUtils
import com.dw.watchtools.service.AssertLauncherReposity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import watchface.model.Asset
import watchface.model.Content
import watchface.model.FontBlockOffset
import watchface.model.ImageSource
import watchface.model.PositionLayout

@OptIn(ExperimentalCoroutinesApi::class)
class ResourceViewModel(
    val context: Context,
    val repo: AssertLauncherReposity,
    val assembler: FontRepository,
    val userVideoStore: UserVideoStore
) : ViewModel() {

    /** The catalog's sections: videos, element styles, position styles, time fonts, colours. */
    val statusFlow: MutableStateFlow<List<Any?>> = MutableStateFlow(emptyList())
    /** The chosen element style, position style (variant id), time font, colour and video. */
    val selectedFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val pendingFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val progressFlow: MutableStateFlow<Int> = MutableStateFlow(-1)
    val fontState: MutableStateFlow<String?> = MutableStateFlow(null)
    val resultFlow: MutableStateFlow<ImageSource?> = MutableStateFlow(null)

    /**
     * Both offsets start at zero; readonlyState reads only the flow.
     */
    val boardSizeFlow = MutableStateFlow(FontBlockOffset(0, 0))
    val boardSize = FontBlockOffset(0, 0)
    val editor = WatchFaceRepository(repo, assembler)

    /**
     * Resolved once at construction and passed to every localized drawable load: the language,
     * null on Chinese devices.
     */
    val cacheDir: String? = DialConfigUtil.getPreferredLanguage(context)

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
    val readonlyState: StateFlow<PreviewState> =
        combineTransform(
            selectedFlow,
            pendingFlow,
            fontState,
            progressFlow,
            boardSizeFlow,
            resultFlow
        ) { values -> applyFontBlockCoroutine(this, values) }
            .mapLatest { block -> loadDrawableCoroutine(block) }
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
        return PositionStyleSection(result.variants)
    }

    suspend fun loadElementStyles(cacheDir: String?): ElementStyleSection {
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

    suspend fun loadFonts(cacheDir: String?): TimeFontSection {
        val thumbs = repo.loadFontThumbs()
        return TimeFontSection(
            thumbs.items.map {
                MediaItem(
                    it.id,
                    it.name,
                    repo.loadDrawableLocalized(thumbs.parent_path, it.thumb, cacheDir),
                    "resource/font",
                    it.id,
                    ItemSource.ASSET,
                    null,
                    emptyMap<Any, Any>(),
                    0
                )
            }
        )
    }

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
     * Rebuilds the resource catalog, videos included, and publishes it to statusFlow.
     */
    private suspend fun refreshCatalog() = SettingsLoader(this).load()

    fun selectVideo(item: MediaItem) {
        // Any other kind (the item's refParent) clears the selected background. The !! throws if
        // a video kind arrives without its path (ref) or URI.
        resultFlow.value = when (item.refParent) {
            "asset_video" -> Asset(item.ref!!)
            "uri_video" -> Content(item.uri!!)
            else -> null
        }
    }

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
