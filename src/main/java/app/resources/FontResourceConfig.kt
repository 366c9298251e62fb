/*
 * Pairs a parent path string with a list of FontResourceItem records.
 */
package app.resources

data class FontResourceConfig(
    val parent_path: String,
    val items: List<FontResourceItem>
)
