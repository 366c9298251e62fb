package app.background

import android.graphics.drawable.Drawable
import app.icons.set.FontDrawableSet
import app.icons.set.LayerPair
import app.icons.set.PreviewFontDrawable
import app.resources.FontResourceItem
import app.resources.PreviewFontItem
import com.dw.watchtools.service.AssertLauncherReposity
import kotlinx.coroutines.coroutineScope

class FontRepository(val repo: AssertLauncherReposity) {
    companion object {
        /**
         * Falls back to the same instance when there is no constant state, so the result may still
         * be shared; null stays null.
         */
        fun copyDrawable(drawable: Drawable?): Drawable? {
            return drawable?.constantState?.newDrawable()?.mutate() ?: drawable
        }

        suspend fun loadIconPair(
            fontRepository: FontRepository,
            useCache: UserConfig,
            fontId: String,
            bgKey: String,
            fgKey: String,
            mutableResult: Boolean,
            androidIconKey: String?
        ): LayerPair {
            // BG and FG prefixes keep the two layers apart in the cache even when bgKey equals
            // fgKey.
            val cacheKey = "BG|$fontId|$bgKey|$androidIconKey"
            // The background is awaited before the foreground load starts, so the two layers load
            // one after the other.
            val drawable = coroutineScope {
                CachedFontLoader(
                    useCache,
                    cacheKey,
                    DrawableLoader(1, fontRepository, fontId, bgKey, androidIconKey)
                )(this)
            } as Drawable?

            val fgCacheKey = StringBuilder("FG|")
                .append(fontId)
                .append("|")
                .append(fgKey)
                .append("|")
                .append(androidIconKey)
                .toString()
            val fgDrawable = coroutineScope {
                CachedFontLoader(
                    useCache,
                    fgCacheKey,
                    DrawableLoader(2, fontRepository, fontId, fgKey, androidIconKey)
                )(this)
            } as Drawable?

            return if (mutableResult) {
                LayerPair(copyDrawable(drawable), copyDrawable(fgDrawable))
            } else {
                LayerPair(drawable, fgDrawable)
            }
        }
    }

    /**
     * Takes the first item whose id equals fontId; an unknown id throws IllegalStateException
     * instead of returning null.
     */
    public final suspend fun assemble(
        fontId: String,
        mutableResult: Boolean,
        androidIconKey: String?
    ): FontDrawableSet {
        val config = repo.loadFontResourceConfig()
        val items = config.items
        var match: FontResourceItem? = null
        if (items.isNotEmpty()) {
            for (element in items) {
                if (element.id == fontId) {
                    match = element
                    break
                }
            }
        }
        val foundItem = match ?: throw IllegalStateException("Font id=$fontId not found")
        val parentPath = config.parent_path
        return coroutineScope {
            IconLoader(
                foundItem,
                this@FontRepository,
                parentPath,
                mutableResult,
                androidIconKey
            )(this)
        }
    }

    public final suspend fun loadFontByNumericId(
        fontId: String,
        androidIconKey: String?
    ): PreviewFontDrawable {
        val config = repo.loadPreviewFontConfig()
        // Only the first run of digits is used, e.g. "font_12a3" gives "12"; an id with no digits
        // throws.
        val numericMatch = "\\d+".toRegex().find(fontId)
        val numericId = numericMatch?.value ?: throw IllegalStateException(
            "invalid font id: $fontId"
        )
        val items = config.items
        var match: PreviewFontItem? = null
        if (items.isNotEmpty()) {
            for (element in items) {
                if (element.id == numericId) {
                    match = element
                    break
                }
            }
        }
        val foundItem = match ?: throw IllegalStateException("font id=$numericId not found")
        return coroutineScope {
            // The icon set is always built immutable here, whatever the caller needs.
            FontIconSetLoader(foundItem, this@FontRepository, config, false, androidIconKey)(this)
        }
    }
}
