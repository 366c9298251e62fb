package preview

import watchface.model.FontBlockOffset

/**
 * What the editor asks the preview repository for: the element style id, the layout variant id,
 * the font id, the chosen font colour, the background image (parent path, ref) and the font block
 * offset.
 */
data class PreviewRequest(
    val element: String,
    val layoutKey: String,
    val templateName: String?,
    val index: Int,
    val positionSpec: Pair<String, String>?,
    val offset: FontBlockOffset,
)
