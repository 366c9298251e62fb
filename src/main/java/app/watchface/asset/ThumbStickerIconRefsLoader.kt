package app.watchface.asset

/**
 * Handle sticker asset thumbnail business logic
 * */
class ThumbStickerIconRefsLoader(
    private val source: WatchFaceRepository
) {
    /**
     * Gets the sticker asset icon paths grouped by category id;
     * configured categories come first, other found categories follow.
     * */
    suspend fun load(): Map<String, List<String>> {
        val res = source.nearestResolution()
        val thumbDir = "$res/thumb"
        val thumbPaths = source.collectImages(dir = thumbDir, prefix = "sticker")

        val categoryToPaths = mutableMapOf<String, MutableList<String>>()
        for (p in thumbPaths) {
            // For example, "480/thumb/sticker/animals/a.png" gives "animals". A path without
            // "sticker/" yields its first segment.
            val category = p.substringAfter("sticker/").substringBefore("/")
            categoryToPaths.getOrPut(category) { mutableListOf() }.add(p)
        }

        val config = source.loadStickerConfig()
        val folderGroups = mutableMapOf<String, List<String>>()
        // Configured categories come first, in config order, with an empty list when no thumbnails
        // were found.
        for (cat in config.categories) {
            folderGroups[cat] = categoryToPaths[cat] ?: emptyList()
        }
        for ((cat, list) in categoryToPaths) {
            // Categories found on disk but absent from the config follow, in discovery order.
            if (!folderGroups.containsKey(cat)) folderGroups[cat] = list
        }

        return folderGroups
    }
}
