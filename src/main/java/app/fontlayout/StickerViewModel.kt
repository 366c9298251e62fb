/*
 * Keeps the state of a watch-face sticker and font editor, loads its resource catalog and turns
 * the current selections into a preview. The catalog is six sections: backgrounds, element styles,
 * colors, a default position style, stickers and fonts. They are loaded concurrently and stored as
 * one list in categoryState, at start-up and again after every import or removal of user images.
 * Six selection flows are combined, de-duplicated and passed to FontBlockEmitter and
 * FontBlockProcessor, and mapLatest cancels an unfinished build when a newer selection arrives.
 * Asset sticker paths depend on the screen-width directory chosen by pickLayoutWidth, and user
 * images are decoded by loadThumbnail through a shared memory cache.
 */
package app.fontlayout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dw.watchtools.service.AssertLauncherReposity

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.background.FontRepository
import media.UserStickerStore
import app.media.DialConfigUtil
import app.media.ThumbnailLoader
import app.media.FitSizeHeaderListener
import app.watchface.data.WatchFaceRepository
import layout.LayoutConfig
import watchface.model.StickerCategory
import watchface.model.FontBlockOffset
import watchface.model.PositionLayout
import preview.PreviewState
import app.section.BackgroundSection
import app.section.FontColorSection
import app.ui.model.ColorItem
import app.section.ElementStyleSection
import app.ui.model.CatalogEntry
import app.section.TimeFontSection
import app.ui.model.MediaItem
import app.ui.model.ItemSource
import app.section.StickerSection
import app.section.PositionStyleSection
import util.categoryTitle
import util.FileUtils

/**
 * Owns the editor's selection flows, builds the catalog from the asset repository and the user's
 * sticker store, and exposes the resulting preview as uiState.
 */
class StickerViewModel(
    val context: Context,
    val repo: AssertLauncherReposity,
    val assembler: FontRepository,
    val userStickerStore: UserStickerStore,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Holds loadCatalog's result in its fixed order (background, element style, color, default
     * style, sticker, font sections), so readers pick sections by position; it stays empty until
     * the first load finishes.
     */
    val categoryState = MutableStateFlow<List<Any>>(emptyList())
    /**
     * Index 0 of the combined values; uiState only rebuilds once both this and themeSelection
     * (index 1) are non-null.
     */
    val entrySelection = MutableStateFlow<Any?>(null)
    val themeSelection = MutableStateFlow<Any?>(null)
    /**
     * Starts at -1 rather than null; only the first two combined values are checked for null.
     */
    val colorState = MutableStateFlow(-1)
    @JvmField val fontState = MutableStateFlow<String?>(null)
    val backgroundRefState = MutableStateFlow<Pair<String, String>?>(null)
    val offsetState = MutableStateFlow(FontBlockOffset(0, 0))
    /**
     * Not one of the combined flows, so changing it does not rebuild uiState; only offsetState
     * does.
     */
    @JvmField val blockPosition = FontBlockOffset(0, 0)
    val previewRenderer = WatchFaceRepository(repo, assembler)
    /**
     * This value is passed as the language to every loadDrawableLocalized call.
     */
    // getPreferredLanguage gives null on a Chinese device: "zh" names that language.
    val language: String = DialConfigUtil.getPreferredLanguage(context) ?: "zh"

    /**
     * The catalog load runs in viewModelScope, so it is cancelled if the view model is cleared
     * before the six loads finish.
     */
    init {
        savedStateHandle.getStateFlow("selectedStickerCategoryKey", "custom")
        viewModelScope.launch {
            categoryState.value = loadCatalog(language)
        }
    }

    // Rebuilds the preview whenever one of the editor states changes
    val uiState: StateFlow<PreviewState> =
        combine<Any?, List<Any?>>(
            entrySelection,
            themeSelection,
            fontState,
            colorState,
            backgroundRefState,
            offsetState
        ) { values -> values.toList() }
            .distinctUntilChanged()
            // Nothing is built until an element style and a position style are chosen.
            .transform { values -> if (values[0] != null && values[1] != null) FontBlockEmitter(this, values.toTypedArray()).emit() }
            .mapLatest { request -> FontBlockProcessor(this, request).process() }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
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
     * The store is updated first so the reload, which snapshots the store's URIs, already sees the
     * new images; the whole catalog is rebuilt, not only the sticker section.
     */
    suspend fun importUris(uris: ArrayList<Uri>) {
        userStickerStore.addUris(uris)
        categoryState.value = loadCatalog(language)
    }

    /** Removes one of the user's stickers (the custom tab's remove button). */
    suspend fun removeImage(uri: Uri) {
        userStickerStore.removeUri(uri)
        // Reloading the full catalog replaces categoryState, so the custom tab's item ids and
        // indices are rebuilt from the remaining URIs.
        categoryState.value = loadCatalog(language)
    }

    /**
     * Chooses the asset layout directory whose numeric name best matches the screen width. With
     * directories 390, 454 and 466, a 460 px screen gets 454, the first entry in listing order
     * within 10 px. A 480 px screen has no entry within 10 px, so it gets 466, the closest one.
     * The asset folder is listed again on every call.
     */
    fun pickLayoutWidth(): String {
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val list = context.assets.list("watchface_layouts")
        if (list == null) {
            throw IllegalArgumentException("  ${LayoutConfig.baseDir}.baseDir}")
        }
        // Only names made entirely of digits count as widths; any other entry in the folder is
        // ignored.
        val widths = list.filter { name -> name.all { ch -> ch.isDigit() } }.map { name -> name.toInt() }
        if (!widths.isEmpty()) {
            val chosen = widths.firstOrNull { width -> Math.abs(width - screenWidth) <= 10 }
                ?: widths.minByOrNull { width -> Math.abs(width - screenWidth) }
                ?: widths.last()
            return chosen.toString()
        }
        throw IllegalArgumentException("  ${LayoutConfig.baseDir}.baseDir}")
    }

    /**
     * Color.parseColor throws on a malformed color string, and inside loadCatalog that exception
     * cancels the other section loads.
     */
    suspend fun loadColors(): FontColorSection {
        val colors = repo.loadColorList().items
        return FontColorSection(colors.map { item -> ColorItem(item.id, Color.parseColor(item.color), item.name) })
    }

    suspend fun loadDefaultStyle(): PositionStyleSection {
        val position = repo.loadDefaultStylePosition()
        return PositionStyleSection(position.boardW, position.boardH, position.variants)
    }

    /**
     * Returns a user image scaled to about 200 dp, cached under a key built from that pixel size
     * and the URI. At density 2.75 the target is 550 px, and the key is "thumb:550:<uri>". A cache
     * hit is wrapped in a new BitmapDrawable without decoding.
     */
    private fun loadThumbnail(uri: Uri): Drawable? {
        val metrics = context.resources.displayMetrics
        val targetSize = (200 * metrics.density).toInt()
        val cacheKey = "thumb:$targetSize:$uri"
        val cached = ThumbnailLoader.memoryCache.get(cacheKey)
        if (cached != null) {
            return BitmapDrawable(context.resources, cached)
        }
        val resolver = context.contentResolver
        // Any decode failure yields null, so nothing is cached and the next call tries the decode
        // again.
        val decoded: Bitmap? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(resolver, uri),
                    FitSizeHeaderListener(targetSize, targetSize)
                )
            } else {
                // The first pass reads only the image header to learn its size; the stream has to
                // be reopened for the real decode.
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                resolver.openInputStream(uri)?.use { stream -> BitmapFactory.decodeStream(stream, null, bounds) }
                // When the header could not be read, outWidth and outHeight are negative, so they
                // are raised to 1, which leaves the sample size at 1.
                val width = bounds.outWidth.coerceAtLeast(1)
                val height = bounds.outHeight.coerceAtLeast(1)
                // Largest power-of-two sample size that keeps both halves at or above the target size
                var sampleSize = 1
                if (height > targetSize || width > targetSize) {
                    val halfHeight = height / 2
                    val halfWidth = width / 2
                    // For a 4000x3000 image and a 550 px target, the halves are 2000 and 1500. The
                    // loop doubles to 2, then to 4, and stops because 1500/4 = 375 < 550. Decoding
                    // with sample size 4 gives 1000x750.
                    while (halfHeight / sampleSize >= targetSize && halfWidth / sampleSize >= targetSize) {
                        sampleSize *= 2
                    }
                }
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = false
                options.inSampleSize = sampleSize.coerceAtLeast(1)
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                resolver.openInputStream(uri)?.use { stream -> BitmapFactory.decodeStream(stream, null, options) }
            }
        } catch (e: Throwable) {
            null
        }
        if (decoded == null) {
            return null
        }
        var bitmap: Bitmap = decoded
        // Rotate according to the EXIF orientation tag
        // ImageDecoder (API 28+) has applied it already, so only BitmapFactory's decode is rotated.
        try {
            // EXIF is read from a third stream, and only on the BitmapFactory path.
            val stream = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) resolver.openInputStream(uri) else null
            if (stream != null) {
                bitmap = stream.use { input ->
                    val orientation = ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    // Mirrored and unknown orientations are drawn unrotated.
                    val degrees = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                    if (degrees == 0) {
                        decoded
                    } else {
                        val matrix = Matrix()
                        matrix.postRotate(degrees.toFloat())
                        val rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
                        // createBitmap may return the same instance when no change is needed, so
                        // the source is recycled only when a new bitmap was made.
                        if (rotated !== decoded) {
                            decoded.recycle()
                        }
                        rotated
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // The rotated bitmap is cached, so later hits need neither a decode nor a rotation.
        ThumbnailLoader.memoryCache.put(cacheKey, bitmap)
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * Each item's name is the last path segment, or the whole string when it has no '/', for
     * example "bg/night.png" becomes "night.png". That name is also the ref used to load it from
     * "resource/background".
     */
    suspend fun loadBackgrounds(language: String): BackgroundSection {
        val paths = repo.listBackgroundImages()
        val items = paths.map { path ->
            val name = path.substringAfterLast('/', path)
            val drawable = repo.loadDrawableLocalized("resource/background", name, language)
            MediaItem(name, null, drawable, "resource/background", name, ItemSource.ASSET, null, emptyMap<Any, Any>(), 0)
        }
        return BackgroundSection(items)
    }

    suspend fun loadElementStyles(language: String): ElementStyleSection {
        val styles = repo.loadElementStyleThumbs()
        val entries = styles.items.map { item ->
            val id = item.id
            val name = item.name
            val type = FileUtils.parseElement(item.element)
            // The thumbnail is resolved relative to the parent_path that comes with the style
            // list, not to a fixed folder.
            val drawable = repo.loadDrawableLocalized(styles.parent_path, item.thumb, language)
            CatalogEntry(id, name, type, drawable)
        }
        return ElementStyleSection(entries)
    }

    /**
     * Builds the sticker tabs: the user's images under "custom", then one tab per configured
     * category in config order, each filled from the icon refs listed for that category.
     */
    suspend fun loadStickers(language: String): StickerSection {
        val config = repo.loadStickerConfig()
        val iconRefs = repo.listThumbStickerIconRefs()
        val byCategory = LinkedHashMap<String, List<MediaItem>>()
        // first() takes a single snapshot of the stored URIs; later changes reach this section
        // only through another loadCatalog call.
        val uris = userStickerStore.uris.first()
        // "custom" is inserted first so it keeps first place in the LinkedHashMap and in the
        // category list. It must match the key used in categories below.
        // The user's images are read and decoded on the IO dispatcher, off the main thread.
        byCategory["custom"] = withContext(Dispatchers.IO) {
            // The index is part of each id, so the same URI stored twice still gets two distinct
            // ids.
            uris.mapIndexed { index, uri ->
                MediaItem("uri_${uri.hashCode()}_$index", null, loadThumbnail(uri), "uri", null, ItemSource.URI, uri, emptyMap<Any, Any>(), 0)
            }
        }
        val layout = pickLayoutWidth()
        for (category in config.categories) {
            // A configured category with no listed icons becomes an empty tab instead of being
            // dropped.
            val refs = iconRefs[category] ?: emptyList()
            byCategory[category] = refs.map { ref ->
                val name = ref.substringAfterLast('/', ref)
                val thumbDir = "$layout/thumb"
                val drawable = repo.loadDrawableLocalized(thumbDir, ref, language)
                // The category goes into the extra map because resolveIcon reads it back to find
                // the full-size icon folder.
                MediaItem(name, null, drawable, thumbDir, ref, ItemSource.ASSET, null, mapOf("category" to category), 0)
            }
        }
        val categories = buildList {
            add(StickerCategory("custom", categoryTitle(context, "custom")))
            for (category in config.categories) {
                add(StickerCategory(category, categoryTitle(context, category)))
            }
        }
        return StickerSection(categories, byCategory)
    }

    suspend fun loadFonts(language: String): TimeFontSection {
        val fonts = repo.loadFontThumbs()
        val items = fonts.items.map { item ->
            val id = item.id
            val name = item.name
            val drawable = repo.loadDrawableLocalized(fonts.parent_path, item.thumb, language)
            // The drawable comes from the list's parent_path and thumb, while refParent and ref
            // record "resource/font" and the font id.
            MediaItem(id, name, drawable, "resource/font", item.id, ItemSource.ASSET, null, emptyMap<Any, Any>(), 0)
        }
        return TimeFontSection(items)
    }

    // Loads every resource group in parallel
    suspend fun loadCatalog(language: String): List<Any> = coroutineScope {
        // coroutineScope waits for all six children and rethrows the first failure after
        // cancelling the rest. awaitAll returns results in this list order whatever order they
        // finish in.
        listOf<Deferred<Any>>(
            async { loadBackgrounds(language) },
            async { loadElementStyles(language) },
            async { loadColors() },
            async { loadDefaultStyle() },
            async { loadStickers(language) },
            async { loadFonts(language) }
        ).awaitAll()
    }

    /**
     * Resolves the full-size drawable for a catalog item. Asset items prefer the full-size icon,
     * and URI items are decoded again through ThumbnailLoader, with item.preview as the fallback.
     */
    suspend fun resolveIcon(item: MediaItem, language: String?): Drawable? {
        return when (item.source) {
            ItemSource.ASSET -> {
                val layout = pickLayoutWidth()
                val category = item.extra["category"] as? String
                val ref = item.ref
                val iconName = ref?.substringAfterLast('/', ref)
                // For category "shapes" and ref "thumb/icon_star.png", the lookups are
                // "<layout>/resource/sticker/shapes" with "icon_star.png", then with "star.png",
                // then the original thumb folder and ref.
                if (category != null && iconName != null) {
                    // Try the full-size icon, then its name without the "icon_" prefix, then the thumbnail
                    repo.loadDrawableLocalized("$layout/resource/sticker/$category", iconName, language)
                        ?: repo.loadDrawableLocalized(
                            "$layout/resource/sticker/$category",
                            iconName.removePrefix("icon_"),
                            language
                        )
                        ?: repo.loadDrawableLocalized(item.refParent, item.ref, language)
                } else {
                    // Assets without a category, such as backgrounds and fonts, are reloaded from
                    // their recorded parent and ref, and the preview is used when that finds
                    // nothing.
                    repo.loadDrawableLocalized(item.refParent, ref, language) ?: item.preview
                }
            }
            ItemSource.URI -> {
                // A URI item without a stored URI has nothing to decode, so its list preview is
                // returned.
                val uri = item.uri ?: return item.preview
                withContext(Dispatchers.IO) { ThumbnailLoader.loadDrawable(context, uri) } ?: item.preview
            }
        }
    }
}
