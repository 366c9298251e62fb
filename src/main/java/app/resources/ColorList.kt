/*
 * Wraps a list of ColorEntry records in one comparable value.
 */
package app.resources

data class ColorList(val items: List<ColorEntry>)
