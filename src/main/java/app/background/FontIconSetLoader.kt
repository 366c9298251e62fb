package app.background

import android.graphics.drawable.Drawable
import app.icons.set.IconSet
import app.icons.set.LayerPair
import app.icons.set.PreviewFontDrawable
import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation

class FontIconSetLoader(
    val item: PreviewFontItem,
    val repository: FontRepository,
    val config: PreviewFontConfig,
    val mutableResult: Boolean,
    val androidIconKey: String?
) {
    // Starts every load at once, then awaits the results in a fixed order.
    suspend operator fun invoke(asyncScope: CoroutineScope): PreviewFontDrawable {
        // One UserConfig is shared by all nine loaders so loads that use the same cache key inside
        // this call reuse a single in-flight result.
        val userConfig = UserConfig()
        val deferred = asyncScope.async {
            ThumbnailLoader(item, repository, userConfig, config, mutableResult, androidIconKey, null)(this)
        }
        val deferred2 = asyncScope.async {
            PowerBackgroundSourceLoader(item, repository, userConfig, config, mutableResult, androidIconKey, null)(this)
        }
        val deferred3 = asyncScope.async {
            StepBackgroundSourceLoader(item, repository, userConfig, config, mutableResult, androidIconKey, null)(this)
        }
        val deferred4 = asyncScope.async {
            CaloriesLoader(item, repository, userConfig, config, mutableResult, androidIconKey, null)(this)
        }
        val deferred5 = asyncScope.async {
            HeartNumLoader(item, repository, userConfig, config, mutableResult, androidIconKey, null)(this)
        }
        val deferred6 = asyncScope.async {
            PowerSourceLoader(config, androidIconKey, userConfig, mutableResult, repository, null)(this)
        }
        val deferred7 = asyncScope.async {
            StepSourceLoader(config, androidIconKey, userConfig, mutableResult, repository, null)(this)
        }
        val deferred8 = asyncScope.async {
            CaloriesSrcLoader(config, androidIconKey, userConfig, mutableResult, repository, null)(this)
        }
        val deferred9 = asyncScope.async {
            HeartSrcLoader(config, androidIconKey, userConfig, mutableResult, repository, null)(this)
        }
        // Awaiting in order does not serialize work; all nine loads already run. If any fails, its
        // await throws and the set is not built.
        val awaitedThumb = deferred.await()
        val awaitedPower = deferred2.await()
        val awaitedStep = deferred3.await()
        val awaitedCal = deferred4.await()
        val awaitedHeart = deferred5.await()
        val awaitedPowerSrc = deferred6.await()
        val awaitedStepSrc = deferred7.await()
        val awaitedCalSrc = deferred8.await()
        val awaitedHeartSrc = deferred9.await()
        // The four source results go into IconSet in power, step, calories, heart order, matching
        // the drawable arguments below.
        val iconSet = IconSet(awaitedPowerSrc, awaitedStepSrc, awaitedCalSrc, awaitedHeartSrc)
        return PreviewFontDrawable(
            awaitedThumb, awaitedPower, awaitedStep, awaitedCal, awaitedHeart,
            iconSet
        )
    }

    companion object {
        suspend fun loadIcon(
            prefs: PreviewFontConfig,
            layerId: String?,
            userConfig: UserConfig,
            mutableHint: Boolean,
            repository: FontRepository,
            fontId: String
        ): Drawable? {
            // The key joins prefs.parent_path, fontId and layerId with "|", e.g. "ICON|p|7|bg", so
            // the same layer under another parent path is cached apart.
            val cacheKey = "ICON|" + prefs.parent_path + "|" + fontId + "|" + layerId
            val drawable = coroutineScope {
                CachedFontLoader(
                    userConfig,
                    cacheKey,
                    BackgroundGeneratorContinuation(repository, prefs, fontId, layerId, null)
                )(this)
            } as Drawable?
            return if (mutableHint) FontRepository.copyDrawable(drawable) else drawable
        }
    }
}

// The nine loads of invoke() and loadIcon's layer load, in the form they are started in: built
// with a continuation they do not use, then run in the caller's scope.
internal fun ThumbnailLoader(config: PreviewFontItem, loader: FontRepository, sourceType: ResultSlot, faceConfig: PreviewFontConfig, enabled: Boolean, tag: String?, continuation: Continuation<*>?): suspend (CoroutineScope) -> LayerPair =
    { TimeDateSourceLoader(config, loader, sourceType, faceConfig, enabled, tag)() as LayerPair }

internal fun PowerBackgroundSourceLoader(config: PreviewFontItem, loader: FontRepository, sourceType: ResultSlot, faceConfig: PreviewFontConfig, enabled: Boolean, tag: String?, continuation: Continuation<*>?): suspend (CoroutineScope) -> LayerPair =
    { PowerBackgroundSourceLoader(config, loader, sourceType, faceConfig, enabled, tag)() as LayerPair }

internal fun StepBackgroundSourceLoader(config: PreviewFontItem, loader: FontRepository, sourceType: ResultSlot, faceConfig: PreviewFontConfig, enabled: Boolean, tag: String?, continuation: Continuation<*>?): suspend (CoroutineScope) -> LayerPair =
    { StepBackgroundSourceLoader(config, loader, sourceType, faceConfig, enabled, tag)() as LayerPair }

internal fun CaloriesLoader(config: PreviewFontItem, loader: FontRepository, sourceType: ResultSlot, faceConfig: PreviewFontConfig, enabled: Boolean, tag: String?, continuation: Continuation<*>?): suspend (CoroutineScope) -> LayerPair =
    { CaloriesLoader(config, loader, sourceType, faceConfig, enabled, tag).load() }

internal fun HeartNumLoader(config: PreviewFontItem, loader: FontRepository, sourceType: ResultSlot, faceConfig: PreviewFontConfig, enabled: Boolean, tag: String?, continuation: Continuation<*>?): suspend (CoroutineScope) -> LayerPair =
    { HeartNumLoader(config, loader, sourceType, faceConfig, enabled, tag).load() }

internal fun PowerSourceLoader(faceConfig: PreviewFontConfig, src: String?, sourceType: ResultSlot, enabled: Boolean, loader: FontRepository, continuation: Continuation<*>?): suspend (CoroutineScope) -> Drawable? =
    { PowerSourceLoader(faceConfig, src, sourceType, enabled, loader)() as Drawable? }

internal fun StepSourceLoader(faceConfig: PreviewFontConfig, src: String?, sourceType: ResultSlot, enabled: Boolean, loader: FontRepository, continuation: Continuation<*>?): suspend (CoroutineScope) -> Drawable? =
    { StepSourceLoader(faceConfig, src, sourceType, enabled, loader)() as Drawable? }

internal fun CaloriesSrcLoader(faceConfig: PreviewFontConfig, src: String?, sourceType: ResultSlot, enabled: Boolean, loader: FontRepository, continuation: Continuation<*>?): suspend (CoroutineScope) -> Drawable? =
    { CaloriesSrcLoader(faceConfig, src, sourceType, enabled, loader).load() }

internal fun HeartSrcLoader(faceConfig: PreviewFontConfig, src: String?, sourceType: ResultSlot, enabled: Boolean, loader: FontRepository, continuation: Continuation<*>?): suspend (CoroutineScope) -> Drawable? =
    { HeartSrcLoader(faceConfig, src, sourceType, enabled, loader).load() }

internal fun BackgroundGeneratorContinuation(loader: FontRepository, config: PreviewFontConfig, fontId: String, layerId: String?, continuation: Continuation<*>?): suspend () -> Any? =
    { LocalizedDrawableLoader(loader, config, fontId, layerId)() }
