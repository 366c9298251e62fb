package app.background

import app.resources.PreviewFontConfig

/**
 * 心率单个图片加载。
 */
internal class HeartSrcLoader(
    private val source: PreviewFontConfig,
    private val key: String?,
    private val scope: UserConfig,
    private val flag: Boolean,
    private val loader: FontRepository,
) {
    /**
     * 加载心率图片预览。
     */
    suspend fun load() = run {
        // Only one heart-rate image is loaded here, with no background and foreground pair, so it
        // goes through the single icon loader.
        val heartSrc = source.heart_src
        // The whole config is passed along with the path, and the key and flag are passed
        // unchanged.
        FontIconSetLoader.loadIcon(source, key, scope, flag, loader, heartSrc)
    }
}
