/*
 * Finds font entries in the configs from AssertLauncherReposity and hands them to the loaders that
 * build their drawables. assemble matches a FontResourceItem by exact id and runs IconLoader.
 * loadFontByNumericId takes the first run of digits in the id, matches it against the preview
 * config and runs FontIconSetLoader. The companion loads background and foreground layer pairs
 * through a LoadCache and provides copyDrawable for callers that need a mutable result.
 */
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
         * The copy is a new mutated Drawable from the constant state, so changes don't reach
         * drawables sharing that state; with no constant state the input itself is returned, and
         * null stays null.
         */
        fun copyDrawable(drawable: Drawable?): Drawable? {
            return drawable?.constantState?.newDrawable()?.mutate() ?: drawable
        }

        suspend fun loadIconPair(
            fontRepository: FontRepository,
            cache: LoadCache,
            parentPath: String,
            bgSrc: String,
            fgSrc: String,
            mutableResult: Boolean,
            lang: String?
        ): LayerPair {
            // BG and FG prefixes keep the two layers apart in the cache even when bgSrc equals
            // fgSrc.
            val cacheKey = "BG|$parentPath|$bgSrc|$lang"
            // The background load finishes before the foreground load starts, since each runs in
            // its own coroutineScope.
            val drawable = coroutineScope {
                CachedFontLoader(
                    cache,
                    cacheKey,
                    DrawableLoader(1, fontRepository, parentPath, bgSrc, lang)
                )(this)
            } as Drawable?

            val fgCacheKey = StringBuilder("FG|")
                .append(parentPath)
                .append("|")
                .append(fgSrc)
                .append("|")
                .append(lang)
                .toString()
            val fgDrawable = coroutineScope {
                CachedFontLoader(
                    cache,
                    fgCacheKey,
                    DrawableLoader(2, fontRepository, parentPath, fgSrc, lang)
                )(this)
            } as Drawable?

            return if (mutableResult) {
                // Copies are made after loading, so the cache keeps the originals.
                LayerPair(copyDrawable(drawable), copyDrawable(fgDrawable))
            } else {
                LayerPair(drawable, fgDrawable)
            }
        }
    }

    public final suspend fun assemble(
        fontId: String,
        mutableResult: Boolean,
        lang: String?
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
        // No exact match, including an empty items list, throws; with duplicate ids the first one
        // wins.
        val foundItem = match ?: throw IllegalStateException("Font id=$fontId not found")
        val parentPath = config.parent_path
        return coroutineScope {
            IconLoader(
                foundItem,
                this@FontRepository,
                parentPath,
                mutableResult,
                lang
            )(this)
        }
    }

    public final suspend fun loadFontByNumericId(
        fontId: String,
        lang: String?
    ): PreviewFontDrawable {
        val config = repo.loadPreviewFontConfig()
        // find takes the first run of digits, e.g. "font_12a3" yields "12".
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
            // This path passes false for mutableResult.
            FontIconSetLoader(foundItem, this@FontRepository, config, false, lang)(this)
        }
    }
}
