package app.background

import app.resources.FontResourceItem

/**
 * 仅加载时间数字图片预览。
 */
internal class TimeNumLoader(
    private val settings: FontResourceItem,
    private val scope: UserConfig,
    private val loader: FontRepository,
    private val key: String,
    private val tag: String?,
    private val flag: Boolean,
) {
    /**
     * 时间数字图片预览
     */
    suspend fun load() = run {
        // Both paths are read from the same settings item, so the background and foreground images
        // always come from one font resource entry.
        val timeNumBackgroundSrc = settings.time_num_background_src
        val timeNumForegroundSrc = settings.time_num_foreground_src
        // The background path is passed before the foreground path; swapping them would swap the
        // layers of the time digit preview.
        FontRepository.loadIconPair(loader, scope, key, timeNumBackgroundSrc, timeNumForegroundSrc, flag, tag)
    }
}
