package app.background

import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem

/**
 * 卡路里前后景图片加载。
 */
internal class CaloriesLoader(
    private val sourceSet: PreviewFontItem,
    private val loader: FontRepository,
    private val cache: LoadCache,
    private val source: PreviewFontConfig,
    private val mutableResult: Boolean,
    private val lang: String?,
) {
    /**
     * 加载卡路里前后景图片。
     */
    suspend fun load() = run {
        // The image paths come from the item, but the base directory comes from the config passed
        // in alongside it.
        val caloriesBackgroundSrc = sourceSet.calories_background_src
        val caloriesForegroundSrc = sourceSet.calories_foreground_src
        // The config's parent path takes the place that the time and week loaders fill with their
        // parentPath, so the pair is looked up under the config's directory. The background path
        // goes before the foreground path.
        FontRepository.loadIconPair(
            loader,
            cache,
            source.parent_path,
            caloriesBackgroundSrc,
            caloriesForegroundSrc,
            mutableResult,
            lang,
        )
    }
}
