/*
 * Sticker settings where only parent_path is required; categories defaults empty, description
 * null.
 */
package app.resources

data class StickerConfig(
    val parent_path: String,
    val categories: List<String> = emptyList(),
    val description: String? = null
)
