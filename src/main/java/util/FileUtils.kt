package util

import app.ui.model.MetricType

/** Reads the element names of the asset configs. */
object FileUtils {
    /** "power", "heart", "calories" or "step", in any case; null for any other name. */
    fun parseElement(element: String): MetricType? =
        MetricType.entries.firstOrNull { it.name.equals(element, ignoreCase = true) }
}
