package preview

import android.graphics.drawable.Drawable
import app.icons.set.PreviewFontDrawable
import watchface.model.FontBlockOffset
import watchface.model.PositionLayout

/**
 * One editor preview: the font's preview drawable, the element key (power, heart, calories or
 * step), the layout with the font block offset, the logical board size, the element's preview
 * drawable, the background drawable and the font colour.
 */
data class PreviewState(
    @JvmField val font: PreviewFontDrawable?,
    @JvmField val elementStyleKey: String?,
    @JvmField val layout: PositionLayout,
    @JvmField val offset: FontBlockOffset,
    @JvmField val logicalBoardW: Int,
    @JvmField val logicalBoardH: Int,
    @JvmField val previewDrawable: Drawable?,
    @JvmField val pointerDrawable: Drawable?,
    @JvmField val color: Int,
)
