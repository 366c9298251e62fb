/*
 * Immutable preview font entry: an id plus ten src strings, mostly background and foreground
 * pairs.
 */
package app.resources

/**
 * Every field is required and non-null with no defaults, so callers must supply all eleven values.
 */
data class PreviewFontItem(
    val id: String,
    val time_date_src: String,
    val time_date_bg_src: String,
    val power_background_src: String,
    val power_foreground_src: String,
    val step_background_src: String,
    val step_foreground_src: String,
    val calories_background_src: String,
    val calories_foreground_src: String,
    val heart_num_background_src: String,
    val heart_num_foreground_src: String,
)
