package app.background

import android.graphics.drawable.Drawable
import app.icons.set.IconSet
import app.icons.set.PreviewFontDrawable
import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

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
            TimeDateSourceLoader(item, repository, userConfig, config, mutableResult, androidIconKey)()
        }
        val deferred2 = asyncScope.async {
            PowerBackgroundSourceLoader(item, repository, userConfig, config, mutableResult, androidIconKey)()
        }
        val deferred3 = asyncScope.async {
            StepBackgroundSourceLoader(item, repository, userConfig, config, mutableResult, androidIconKey)()
        }
        val deferred4 = asyncScope.async {
            CaloriesLoader(item, repository, userConfig, config, mutableResult, androidIconKey).load()
        }
        val deferred5 = asyncScope.async {
            HeartNumLoader(item, repository, userConfig, config, mutableResult, androidIconKey).load()
        }
        val deferred6 = asyncScope.async {
            PowerSourceLoader(config, androidIconKey, userConfig, mutableResult, repository)()
        }
        val deferred7 = asyncScope.async {
            StepSourceLoader(config, androidIconKey, userConfig, mutableResult, repository)()
        }
        val deferred8 = asyncScope.async {
            CaloriesSrcLoader(config, androidIconKey, userConfig, mutableResult, repository).load()
        }
        val deferred9 = asyncScope.async {
            HeartSrcLoader(config, androidIconKey, userConfig, mutableResult, repository).load()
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
                    { LocalizedDrawableLoader(repository, prefs, fontId, layerId)() }
                )(this)
            } as Drawable?
            return if (mutableHint) FontRepository.copyDrawable(drawable) else drawable
        }
    }
}

