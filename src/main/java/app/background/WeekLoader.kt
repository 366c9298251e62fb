/*
 * Loads the week preview by passing the settings' week background and foreground paths, in that
 * order, to the repository's pair loader.
 */
package app.background

import app.resources.FontResourceItem

/**
 * 仅加载星期图片预览。
 */
internal class WeekLoader(
    private val settings: FontResourceItem,
    private val cache: LoadCache,
    private val loader: FontRepository,
    private val parentPath: String,
    private val lang: String?,
    private val mutableResult: Boolean,
) {
    /**
     * 星期图片预览
     */
    suspend fun load() = run {
        val weekBackgroundSrc = settings.week_background_src
        val weekForegroundSrc = settings.week_foreground_src
        // The directory is the constructor's parentPath, not the config's parent_path.
        FontRepository.loadIconPair(loader, cache, parentPath, weekBackgroundSrc, weekForegroundSrc, mutableResult, lang)
    }
}
