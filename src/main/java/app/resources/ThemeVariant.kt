/*
 * Immutable variant that ties an id string to its ordered ItemGroup list.
 */
package app.resources

data class ThemeVariant(
    val id: String,
    val groups: List<ItemGroup>
){
    override fun toString(): String {
        return "Variant(id=$id, groups=$groups)"
    }
}
