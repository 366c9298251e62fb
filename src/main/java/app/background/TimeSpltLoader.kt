/*
 * Loads the time_splt preview as a background and foreground pair through the repository's pair
 * loader, using the cache and loader given to the constructor.
 */
package app.background

import app.resources.FontResourceItem

/**
 * 仅加载时间分割线图片预览。
 */
internal class TimeSpltLoader(
    private val settings: FontResourceItem,
    private val cache: LoadCache,
    private val loader: FontRepository,
    private val parentPath: String,
    private val lang: String?,
    private val mutableResult: Boolean,
) {
    /**
     * 时间分割线图片预览
     */
    suspend fun load() = run {
        val timeSpltBackgroundSrc = settings.time_splt_background_src
        val timeSpltForegroundSrc = settings.time_splt_foreground_src
        // Unlike the calories and heart loaders, the directory comes from the constructor's
        // parentPath rather than from the config's parent_path.
        FontRepository.loadIconPair(loader, cache, parentPath, timeSpltBackgroundSrc, timeSpltForegroundSrc, mutableResult, lang)
    }
}
