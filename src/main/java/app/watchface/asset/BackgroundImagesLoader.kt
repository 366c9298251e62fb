/*
 * Builds background image paths by reading the background config, listing its watchface_layouts
 * folder, and keeping .png, .webp and .jpg files as full asset paths.
 */
package app.watchface.asset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handle background config related business logic
 * */
class BackgroundImagesLoader(
    private val source: WatchFaceRepository
) {
    /**
     * Load list of background image paths
     * */
    suspend fun load(): List<String> {
        // Only the config load is moved to the IO dispatcher; the asset listing below runs on the
        // caller's dispatcher.
        val backgroundsConfig = withContext(Dispatchers.IO) { source.loadBackgroundConfig() }
        val directory = "watchface_layouts/${backgroundsConfig.parent_path}"
        val backgrounds = source.context.assets.list(directory)
        // Matching ignores case, so "A.PNG" in folder d becomes "d/A.PNG", and a null listing
        // gives an empty list.
        return backgrounds
            ?.filter { file ->
                file.endsWith(".png", ignoreCase = true) ||
                        file.endsWith(".webp", ignoreCase = true) ||
                        file.endsWith(".jpg", ignoreCase = true)
            }
            ?.map { file -> "$directory/$file" }
            .orEmpty()
    }
}
