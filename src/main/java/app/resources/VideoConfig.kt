/*
 * Single-field value holding only parent_path; equality compares just that string.
 */
package app.resources

data class VideoConfig(
    val parent_path: String,
)
