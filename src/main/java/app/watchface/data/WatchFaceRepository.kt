/*
 * Builds a PreviewState for a watch-face element from assets read through the launcher repository
 * and the font assembler. loadFaceElement finds the element's style key, then loads the board
 * layout and group offset, the font template, an optional pointer drawable and the key's preview
 * drawable. It adds the request offset to the layout offset. getElementStyleKey turns a
 * thumbnail's parsed metric type into a short key, and loadPreviewDrawable uses that key to choose
 * a source path from the preview font config. Lookups fall back to the last entry when the
 * requested id is missing, and return null or an empty layout when there is nothing to load.
 */
package app.watchface.data

import preview.PreviewRequest
import preview.PreviewState
import util.FileUtils
import app.ui.model.MetricType
import app.background.FontRepository
import app.icons.set.PreviewFontDrawable
import com.dw.watchtools.service.AssertLauncherReposity
import android.graphics.drawable.Drawable
import watchface.model.FontBlockOffset
import watchface.model.PositionLayout

/**
 * 预览加载仓库。
 */
class WatchFaceRepository(
    val repository: AssertLauncherReposity,
    private val assembler: FontRepository,
) {
    suspend fun loadFaceElement(request: PreviewRequest, locale: String?): PreviewState {
        val elementKey = getElementStyleKey(request.element)
        // Index 0 selects the variant's first group; an empty group list gives a zero offset.
        val (boardLayout, boardLayoutOffset) = loadBoardLayout(request.layoutKey, 0)
        // For example, a request offset of (10, -5) plus a group offset of (20, 30) gives (30,
        // 25).
        val combinedOffset = FontBlockOffset(
            request.offset.dx + boardLayoutOffset.dx,
            request.offset.dy + boardLayoutOffset.dy,
        )
        val font = loadFaceTemplate(request.templateName, locale)
        // The pair is passed as the parent path and the name to loadDrawableLocalized; a null
        // positionSpec leaves the pointer null.
        val pointer = request.positionSpec?.let {
            repository.loadDrawableLocalized(it.first, it.second, locale)
        }
        val preview = loadPreviewDrawable(elementKey, locale)
        return PreviewState(
            font = font,
            elementStyleKey = elementKey,
            layout = boardLayout,
            offset = combinedOffset,
            logicalBoardW = boardLayout.boardW,
            logicalBoardH = boardLayout.boardH,
            previewDrawable = preview,
            pointerDrawable = pointer,
            color = request.index,
        )
    }

    suspend fun getElementStyleKey(key: String): String? {
        val thumbs = repository.loadElementStyleThumbs()
        // An unknown key falls back to the last thumbnail; with no thumbnails the result is null.
        val assets = thumbs.items.firstOrNull { it.id == key }
            ?: thumbs.items.lastOrNull()
        // An element that cannot be parsed, or any metric type other than the four listed, gives
        // null, which loadPreviewDrawable treats as no preview.
        return when (assets?.element?.let { FileUtils.parseElement(it) }) {
            MetricType.POWER -> "power"
            MetricType.HEART -> "heart"
            MetricType.CALORIES ->  "calories"
            MetricType.STEP ->  "step"
            else -> null
        }
    }

    suspend fun loadPreviewDrawable(
        elementKey: String?,
        locale: String?,
    ): Drawable? {
        val config = repository.loadPreviewFontConfig()
        // The keys must match the strings returned by getElementStyleKey; an unmatched key or a
        // null source field returns null before any drawable is loaded.
        val src = when (elementKey) {
            "calories" -> config.calories_src
            "step" -> config.step_src
            "heart" -> config.heart_src
            "power" -> config.power_src
            else -> null
        } ?: return null
        return repository
            .loadDrawableLocalized(config.parent_path, src, locale)
    }

    suspend fun loadBoardLayout(
        key: String,
        layoutIndex: Int,
    ): Pair<PositionLayout, FontBlockOffset> {
        val boardLayoutAssets = repository.loadDefaultStylePosition()
        // Tries the requested id, then the last variant. With no variants it returns an empty
        // layout with a blank id and zero offset, and keeps the board size.
        val variant = boardLayoutAssets.variants.find { it.id == key }
            ?: boardLayoutAssets.variants.lastOrNull()
            ?: return Pair(
                PositionLayout(
                    boardLayoutAssets.boardW,
                    boardLayoutAssets.boardH,
                    "",
                    emptyMap<String, Pair<Int, Int>>(),
                ),
                FontBlockOffset(0, 0)
            )
        val group = variant.groups.getOrNull(layoutIndex)
            ?: variant.groups.lastOrNull()
            ?: return Pair(
                PositionLayout(
                    boardLayoutAssets.boardW,
                    boardLayoutAssets.boardH,
                    variant.id,
                    emptyMap<String, Pair<Int, Int>>(),
                ),
                FontBlockOffset(0, 0)
            )
        return Pair(
            PositionLayout(
                boardLayoutAssets.boardW,
                boardLayoutAssets.boardH,
                variant.id,
                group.items.associate {
                    // associate keeps the last item when names repeat, so a duplicate name uses
                    // the later coordinates.
                    it.name to (it.x to it.y)
                }
            ),
            FontBlockOffset(group.x, group.y)
        )
    }

    suspend fun loadFaceTemplate(
        templateName: String?,
        locale: String?,
    ): PreviewFontDrawable? {
        // A null or empty template name skips font loading, so the state's font is null.
        if (templateName.isNullOrEmpty()) return null
        return assembler.loadFontByNumericId(templateName, locale)
    }
}
