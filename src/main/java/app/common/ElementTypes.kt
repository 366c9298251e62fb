package app.common

import util.elementTypeOf

/** The element ("power", "heart", "calories", "step") an element style names. */
fun String.toElementType() = elementTypeOf(this)
