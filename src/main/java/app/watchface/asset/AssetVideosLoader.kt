/*
 * Finds video assets by reading the video config, listing the watchface_layouts folder it names,
 * and wrapping each .mp4, .webm or .m4v file as an Asset.
 */
package app.watchface.asset

import watchface.model.Asset

/**
 * Handle video config related business logic
 * */
class AssetVideosLoader(
    private val source: WatchFaceRepository
) {
    /**
     * Load list of video assets
     * */
    suspend fun load(): List<Asset> {
        val videoConfig = source.loadVideoConfig()
        val videoPath = "watchface_layouts/${videoConfig.parent_path}"
        val videoExtensions = setOf(".mp4", ".webm", ".m4v")
        // A null listing becomes an empty list, and extension matching ignores case.
        val videoFiles = source.context.assets.list(videoPath)
            ?.filter { file -> videoExtensions.any { ext -> file.endsWith(ext, ignoreCase = true) } }
            .orEmpty()

        return videoFiles.map { fileName -> Asset("$videoPath/$fileName") }
    }
}
