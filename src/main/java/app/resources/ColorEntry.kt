/*
 * Value record of three strings: an id, a name and a color.
 */
package app.resources

data class ColorEntry(
    val id: String,
    val name: String,
    val color: String
)
