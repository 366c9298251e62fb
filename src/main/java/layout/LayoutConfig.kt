package layout

/** Where the watch-face layouts lie in the assets. */
object LayoutConfig {
    /**
     * A path inside the assets, with no leading or trailing slash.
     */
    const val baseDir = "watchface_layouts"
}
