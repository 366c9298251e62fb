/*
 * Immutable configuration pairing a parent_path and four src strings with PreviewFontItem entries.
 */
package app.resources

data class PreviewFontConfig(
    val parent_path: String,
    val power_src: String,
    val step_src: String,
    val calories_src: String,
    val heart_src: String,
    val items: List<PreviewFontItem>,
)
