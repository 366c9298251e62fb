package app.watchface.asset

/**
 * Handle sticker config related business logic
 * */
class StickerImagesLoader(
    private val source: WatchFaceRepository
) {
    /**
     * Load sticker images
     * which is a map of local file paths that is group by category id
     * */
    suspend fun load(): Map<String, List<String>> {
        val stickerConfig = source.loadStickerConfig()
        val directory = "watchface_layouts/${stickerConfig.parent_path}"
        val stickerFileExtensions = setOf(".png")
        val stickerCategoryList = stickerConfig.categories

        val categorySticker = mutableMapOf<String, List<String>>()

        // Every configured category gets an entry, with an empty list if its folder is missing or
        // has no .png files. Keys keep config order.
        for (id in stickerCategoryList) {
            // With parent_path "stickers" and id "cats", this is
            // "watchface_layouts/stickers/cats".
            val subDirectory = "$directory/$id"
            val subDirectorySticker = source.context.assets.list(subDirectory)
                ?.filter { filePath -> stickerFileExtensions.any { ext -> filePath.endsWith(ext, ignoreCase = true) } }
                ?.map { file -> "$subDirectory/$file" }
                .orEmpty()

            categorySticker[id] = subDirectorySticker
        }
        return categorySticker
    }
}
