package app.background

import app.resources.PreviewFontConfig

/**
 * 卡路里单个图片加载。
 */
internal class CaloriesSrcLoader(
    private val source: PreviewFontConfig,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val loader: FontRepository,
) {
    /**
     * 加载卡路里图片预览。
     */
    suspend fun load() = run {
        // Only one image is loaded here, with no background and foreground pair, so it goes
        // through the single icon loader.
        val caloriesSrc = source.calories_src
        // The whole config is passed along with the path, and the language and flag are passed
        // unchanged.
        FontIconSetLoader.loadIcon(source, lang, cache, mutableResult, loader, caloriesSrc)
    }
}
