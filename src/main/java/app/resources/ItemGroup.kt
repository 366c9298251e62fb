/*
 * Immutable value that gathers ItemPosition entries under one shared x, y and describe label.
 */
package app.resources

data class ItemGroup(
    val x : Int,
    val y : Int,
    val describe : String,
    val items: List<ItemPosition>,
){
    override fun toString(): String {
        return "Group(x=$x, y=$y, describe=$describe, items=$items)"
    }
}
