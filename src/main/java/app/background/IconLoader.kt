package app.background

import android.graphics.drawable.Drawable
import app.icons.set.FontDrawableSet
import app.icons.set.IconSet
import app.resources.FontResourceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 图标加载器，负责加载FontResourceItem中的所有图标
 */
class IconLoader(
    private val item: FontResourceItem,
    private val repository: FontRepository,
    private val parentPath: String,
    private val mutableResult: Boolean,
    private val lang: String?
) {
    /**
     * 异步加载所有图标
     */
    suspend operator fun invoke(scope: CoroutineScope): FontDrawableSet {
        // One LoadCache instance is shared by every loader below, so they all read the same
        // cache.
        val cache = LoadCache()

        // 并发启动所有加载任务
        val timeNumJob = scope.async { TimeNumLoader(item, cache, repository, parentPath, lang, mutableResult).load() }
        // Every job is started before any await, so the fourteen loads run at the same time.
        // Awaiting any job first would make the loads run one after another.
        val timeSplitJob = scope.async { TimeSpltLoader(item, cache, repository, parentPath, lang, mutableResult).load() }
        val dateJob = scope.async { DateSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val monthSplitJob = scope.async { MonthSplitSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val weekJob = scope.async { WeekLoader(item, cache, repository, parentPath, lang, mutableResult).load() }
        val powerSignJob = scope.async { PowerSignSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val powerNumJob = scope.async { PowerNumSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val stepNumJob = scope.async { StepNumSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val caloriesNumJob = scope.async { CaloriesNumSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val heartNumJob = scope.async { HeartNumSync(repository, cache, parentPath, item, mutableResult, lang)() }
        val powerIconJob = scope.async { PowerSync(item, parentPath, lang, cache, mutableResult, repository)() }
        val stepIconJob = scope.async { StepSync(item, parentPath, lang, cache, mutableResult, repository)() }
        val heartIconJob = scope.async { HeartSync(item, parentPath, lang, cache, mutableResult, repository)() }
        val caloriesIconJob = scope.async { CaloriesSync(item, parentPath, lang, cache, mutableResult, repository)() }

        val id = item.id
        val name = item.name

        // 按顺序等待加载结果
        val timeNum = timeNumJob.await()
        // The await order does not change how long loading takes overall. The first job awaited
        // that failed throws its exception here.
        val timeSplit = timeSplitJob.await()
        val date = dateJob.await()
        val monthSplit = monthSplitJob.await()
        val week = weekJob.await()
        val powerSign = powerSignJob.await()
        val powerNum = powerNumJob.await()
        val stepNum = stepNumJob.await()
        val caloriesNum = caloriesNumJob.await()
        val heartNum = heartNumJob.await()
        val powerIcon = powerIconJob.await()
        val stepIcon = stepIconJob.await()
        val heartIcon = heartIconJob.await()
        val caloriesIcon = caloriesIconJob.await()

        // 构建结果
        val iconSet = IconSet(
            powerIcon,
            stepIcon,
            caloriesIcon,
            heartIcon
        )
        // The result of HeartNumSync goes straight into the set, while the result of PowerSync
        // goes in only through IconSet.
        return FontDrawableSet(
            id,
            name,
            timeNum,
            timeSplit,
            date,
            monthSplit,
            week,
            powerSign,
            powerNum,
            stepNum,
            caloriesNum,
            heartNum,
            iconSet
        )
    }

    companion object {
        /**
         * 加载单个图标资源
         */
        suspend fun loadDrawable(
            parentPath: String, lang: String?, cache: LoadCache, mutableResult: Boolean,
            repository: FontRepository, src: String, metric: String
        ): Drawable {
            // 缓存键
            val cacheKey =
                "ICON|${parentPath}|${src}|${lang}|${metric}"
            // The cache key holds parentPath, src, lang and metric, joined with "|". For example,
            // "p", "power.png", "en" and "power" give "ICON|p|power.png|en|power".
            val fetcher = DrawableLoader(repository, parentPath, src, lang)

            // 加载图标Drawable
            var drawable = coroutineScope { CachedFontLoader(cache, cacheKey, fetcher)(this) } as Drawable

            // 按需复制Drawable
            if (mutableResult) {
                // The mutableResult flag is not part of the cache key, so both kinds of request
                // share one cached entry. Here mutableResult requests get the result of
                // copyDrawable in place of that entry.
                drawable = FontRepository.copyDrawable(drawable)!!
            }

            // The cast above throws ClassCastException when the load yields something that is not
            // a Drawable.
            return drawable
        }
    }

}

