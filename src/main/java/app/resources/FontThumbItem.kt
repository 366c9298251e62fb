/*
 * Pairs a font id and name with one thumb string, as an immutable value.
 */
package app.resources

data class FontThumbItem(
    val id: String,
    val name: String,
    val thumb: String
)
