/*
 * Value record of four read-only strings: id, name, thumb and element.
 */
package app.resources

data class ElementItem(
    val id: String,
    val name: String,
    val thumb: String,
    val element: String
)
