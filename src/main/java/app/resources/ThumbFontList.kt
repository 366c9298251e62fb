/*
 * Immutable pairing of one parent_path with a list of FontThumbItem entries.
 */
package app.resources

data class ThumbFontList(
    val parent_path: String,
    val items: List<FontThumbItem>,
)
