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
    private val repo: FontRepository,
    private val theme: String,
    private val tinted: Boolean,
    private val variant: String?
) {
    /**
     * 异步加载所有图标
     */
    suspend operator fun invoke(scope: CoroutineScope): FontDrawableSet {
        // One UserConfig instance is shared by every loader below, so they all read the same
        // configuration.
        val config = UserConfig()

        // 并发启动所有加载任务
        val hourDigitsJob = scope.async { TimeNumLoader(item, config, repo, theme, variant, tinted).load() }
        // Every job is started before any await, so the fourteen loads run at the same time.
        // Awaiting any job first would make the loads run one after another.
        val minuteDigitsJob = scope.async { TimeSpltLoader(item, config, repo, theme, variant, tinted).load() }
        val separatorJob = scope.async { DateSync(repo, config, theme, item, tinted, variant)() }
        val leftSeparatorJob = scope.async { MonthSplitSync(repo, config, theme, item, tinted, variant)() }
        val rightSeparatorJob = scope.async { WeekLoader(item, config, repo, theme, variant, tinted).load() }
        val amPmJob = scope.async { PowerSignSync(repo, config, theme, item, tinted, variant)() }
        val monthJob = scope.async { PowerNumSync(repo, config, theme, item, tinted, variant)() }
        val dayJob = scope.async { StepNumSync(repo, config, theme, item, tinted, variant)() }
        val weekdayJob = scope.async { CaloriesNumSync(repo, config, theme, item, tinted, variant)() }
        val batteryJob = scope.async { HeartNumSync(repo, config, theme, item, tinted, variant)() }
        val batteryIconJob = scope.async { PowerSync(item, theme, variant, config, tinted, repo)() }
        val stepsIconJob = scope.async { StepSync(item, theme, variant, config, tinted, repo)() }
        val heartIconJob = scope.async { HeartSync(item, theme, variant, config, tinted, repo)() }
        val caloriesIconJob = scope.async { CaloriesSync(item, theme, variant, config, tinted, repo)() }

        val id = item.id
        val name = item.name

        // 按顺序等待加载结果
        val hourDigits = hourDigitsJob.await()
        // The await order does not change how long loading takes overall. The first job awaited
        // that failed throws its exception here.
        val minuteDigits = minuteDigitsJob.await()
        val separator = separatorJob.await()
        val leftSeparator = leftSeparatorJob.await()
        val rightSeparator = rightSeparatorJob.await()
        val amPm = amPmJob.await()
        val month = monthJob.await()
        val day = dayJob.await()
        val weekday = weekdayJob.await()
        val battery = batteryJob.await()
        val batteryIcon = batteryIconJob.await()
        val stepsIcon = stepsIconJob.await()
        val heartIcon = heartIconJob.await()
        val caloriesIcon = caloriesIconJob.await()

        // 构建结果
        val iconSet = IconSet(
            batteryIcon,
            stepsIcon,
            caloriesIcon,
            heartIcon
        )
        // The result of BatteryLoader goes straight into the set, while the result of
        // BatteryIconLoader goes in only through IconSet.
        return FontDrawableSet(
            id,
            name,
            hourDigits,
            minuteDigits,
            separator,
            leftSeparator,
            rightSeparator,
            amPm,
            month,
            day,
            weekday,
            battery,
            iconSet
        )
    }

    companion object {
        /**
         * 加载单个图标资源
         */
        suspend fun loadDrawable(
            iconName: String, theme: String?, tag: UserConfig, tinted: Boolean,
            res: FontRepository, variant: String, dirName: String
        ): Drawable {
            // 缓存键
            val cacheKey =
                "ICON|${iconName}|${variant}|${theme}|${dirName}"
            // The cache key holds iconName, variant, theme and dirName, joined with "|". For
            // example, "clock", "bold", "dark" and "digits" give "ICON|clock|bold|dark|digits".
            val fetcher = DrawableLoader(res, iconName, variant, theme)

            // 加载图标Drawable
            var drawable = coroutineScope { CachedFontLoader(tag, cacheKey, fetcher)(this) } as Drawable

            // 按需复制Drawable
            if (tinted) {
                // The tinted flag is not part of the cache key, so tinted and untinted requests
                // share one cached entry. Here tinted requests get the result of copyDrawable in
                // place of that entry.
                drawable = FontRepository.copyDrawable(drawable)!!
            }

            // The cast above throws ClassCastException when the load yields something that is not
            // a Drawable.
            return drawable
        }
    }

}

