package app.background

import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem

/**
 * 心率前后景图片加载。
 */
internal class HeartNumLoader(
    private val sourceSet: PreviewFontItem,
    private val loader: FontRepository,
    private val cache: LoadCache,
    private val source: PreviewFontConfig,
    private val mutableResult: Boolean,
    private val lang: String?,
) {
    /**
     * 加载心率前后景图片。
     */
    suspend fun load() = run {
        // The image paths come from the item, but the base directory comes from the config passed
        // in alongside it.
        val heartNumBackgroundSrc = sourceSet.heart_num_background_src
        val heartNumForegroundSrc = sourceSet.heart_num_foreground_src
        // The config's parent path takes the place that the time and week loaders fill with their
        // parentPath, so the heart-rate pair is looked up under the config's directory. The background
        // path goes before the foreground path.
        FontRepository.loadIconPair(
            loader,
            cache,
            source.parent_path,
            heartNumBackgroundSrc,
            heartNumForegroundSrc,
            mutableResult,
            lang,
        )
    }
}
