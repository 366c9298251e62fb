/*
 * Groups integer board sizes, a thumb defaulting to null, and ThemeVariant entries.
 */
package app.resources

data class DefaultStylePosition(
    val boardW: Int,
    val boardH: Int,
    val thumb: String? = null,
    val variants: List<ThemeVariant>
)
