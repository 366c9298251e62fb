package app.background

import app.resources.PreviewFontConfig

/**
 * 心率单个图片加载。
 */
internal class HeartSrcLoader(
    private val source: PreviewFontConfig,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val loader: FontRepository,
) {
    /**
     * 加载心率图片预览。
     */
    suspend fun load() = run {
        // Only one heart-rate image is loaded here, with no background and foreground pair, so it
        // goes through the single icon loader.
        val heartSrc = source.heart_src
        // The whole config is passed along with the path, and the language and flag are passed
        // unchanged.
        FontIconSetLoader.loadIcon(source, lang, cache, mutableResult, loader, heartSrc)
    }
}
