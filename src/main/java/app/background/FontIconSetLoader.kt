/*
 * Builds a PreviewFontDrawable for one preview font item by starting nine loads concurrently: five
 * for the time/date, power, step, calories and heart parts, and four for the power, step, calories
 * and heart icons. The four icon results are grouped into an IconSet. The companion's loadIcon
 * fetches one localized icon through CachedFontLoader and returns a copy when a mutable result is
 * asked for.
 */
package app.background

import android.graphics.drawable.Drawable
import app.icons.set.IconSet
import app.icons.set.PreviewFontDrawable
import app.resources.PreviewFontConfig
import app.resources.PreviewFontItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Every loader gets these same values; lang may be null and is passed on unchanged.
 */
class FontIconSetLoader(
    val item: PreviewFontItem,
    val repository: FontRepository,
    val config: PreviewFontConfig,
    val mutableResult: Boolean,
    val lang: String?
) {
    // Starts every load at once, then awaits the results in a fixed order.
    suspend operator fun invoke(asyncScope: CoroutineScope): PreviewFontDrawable {
        // One LoadCache is shared by all nine loaders so loads that use the same cache key inside
        // this call reuse a single in-flight result.
        val cache = LoadCache()
        // async starts each job at once, so all nine loads overlap instead of running one after
        // another.
        val timeDateJob = asyncScope.async {
            TimeDateSourceLoader(item, repository, cache, config, mutableResult, lang)()
        }
        val powerJob = asyncScope.async {
            PowerBackgroundSourceLoader(item, repository, cache, config, mutableResult, lang)()
        }
        val stepJob = asyncScope.async {
            StepBackgroundSourceLoader(item, repository, cache, config, mutableResult, lang)()
        }
        val caloriesJob = asyncScope.async {
            CaloriesLoader(item, repository, cache, config, mutableResult, lang).load()
        }
        val heartJob = asyncScope.async {
            HeartNumLoader(item, repository, cache, config, mutableResult, lang).load()
        }
        val powerIconJob = asyncScope.async {
            PowerSourceLoader(config, lang, cache, mutableResult, repository)()
        }
        val stepIconJob = asyncScope.async {
            StepSourceLoader(config, lang, cache, mutableResult, repository)()
        }
        val caloriesIconJob = asyncScope.async {
            CaloriesSrcLoader(config, lang, cache, mutableResult, repository).load()
        }
        val heartIconJob = asyncScope.async {
            HeartSrcLoader(config, lang, cache, mutableResult, repository).load()
        }
        // Total time is set by the slowest load, and a failed load throws here at its own await.
        val awaitedTimeDate = timeDateJob.await()
        val awaitedPower = powerJob.await()
        val awaitedStep = stepJob.await()
        val awaitedCal = caloriesJob.await()
        val awaitedHeart = heartJob.await()
        val awaitedPowerSrc = powerIconJob.await()
        val awaitedStepSrc = stepIconJob.await()
        val awaitedCalSrc = caloriesIconJob.await()
        val awaitedHeartSrc = heartIconJob.await()
        // The icon results go in power, step, calories, heart order.
        val iconSet = IconSet(awaitedPowerSrc, awaitedStepSrc, awaitedCalSrc, awaitedHeartSrc)
        return PreviewFontDrawable(
            awaitedTimeDate, awaitedPower, awaitedStep, awaitedCal, awaitedHeart,
            iconSet
        )
    }

    companion object {
        /**
         * When lang is null the key ends in "|null". With mutableHint true the caller gets a copy
         * from copyDrawable, so changing it leaves the cached instance alone.
         */
        suspend fun loadIcon(
            config: PreviewFontConfig,
            lang: String?,
            cache: LoadCache,
            mutableHint: Boolean,
            repository: FontRepository,
            src: String
        ): Drawable? {
            // The key joins config.parent_path, src and lang with "|", e.g. "ICON|p|power.png|en", so
            // the same layer under another parent path is cached apart.
            val cacheKey = "ICON|" + config.parent_path + "|" + src + "|" + lang
            // coroutineScope gives CachedFontLoader a scope for its async and returns once that
            // load completes; the cast throws if the result is not a Drawable.
            val drawable = coroutineScope {
                CachedFontLoader(
                    cache,
                    cacheKey,
                    { LocalizedDrawableLoader(repository, config, src, lang)() }
                )(this)
            } as Drawable?
            return if (mutableHint) FontRepository.copyDrawable(drawable) else drawable
        }
    }
}

