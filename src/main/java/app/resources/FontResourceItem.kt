/*
 * Holds one font resource as an immutable value: an id and name plus string sources, most of them
 * in background and foreground pairs for each element, with single sources for power, step,
 * calories and heart.
 */
package app.resources

/**
 * No property has a default, so every caller must pass all 26 strings; equality, hashing and copy
 * cover each of them.
 */
data class FontResourceItem(
    val id: String,
    val name: String,
    val time_num_background_src: String,
    val time_num_foreground_src: String,
    val time_splt_background_src: String,
    val time_splt_foreground_src: String,
    val date_background_src: String,
    val date_foreground_src: String,
    val month_splt_background_src: String,
    val month_splt_foreground_src: String,
    val week_background_src: String,
    val week_foreground_src: String,
    val power_src: String,
    val power_sign_background_src: String,
    val power_sign_foreground_src: String,
    val power_num_background_src: String,
    val power_num_foreground_src: String,
    val step_src: String,
    val step_num_background_src: String,
    val step_num_foreground_src: String,
    val calories_src: String,
    val calories_num_background_src: String,
    val calories_num_foreground_src: String,
    val heart_src: String,
    val heart_num_background_src: String,
    val heart_num_foreground_src: String,
)
