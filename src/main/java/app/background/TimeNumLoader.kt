/*
 * Loads the time-digit preview by passing the settings' background and foreground paths to the
 * repository's pair loader under the parentPath given by the caller.
 */
package app.background

import app.resources.FontResourceItem

/**
 * 仅加载时间数字图片预览。
 */
internal class TimeNumLoader(
    private val settings: FontResourceItem,
    private val cache: LoadCache,
    private val loader: FontRepository,
    private val parentPath: String,
    private val lang: String?,
    private val mutableResult: Boolean,
) {
    /**
     * 时间数字图片预览
     */
    suspend fun load() = run {
        val timeNumBackgroundSrc = settings.time_num_background_src
        val timeNumForegroundSrc = settings.time_num_foreground_src
        // The background comes before the foreground, and lang and the flag pass through
        // unchanged.
        FontRepository.loadIconPair(loader, cache, parentPath, timeNumBackgroundSrc, timeNumForegroundSrc, mutableResult, lang)
    }
}
