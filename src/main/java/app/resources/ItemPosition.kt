/*
 * Immutable named entry with x, y and show integers, compared field by field.
 */
package app.resources

data class ItemPosition(
    val name: String,
    val x:Int,
    val y:Int,
    val show: Int
){
    override fun toString(): String {
        return "ItemPos(name=$name, x=$x, y=$y, show=$show)"
    }
}
