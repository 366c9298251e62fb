package app.background

import android.graphics.drawable.Drawable
import app.icons.set.FontDrawableSet
import app.icons.set.IconSet
import app.icons.set.LayerPair
import app.resources.FontResourceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation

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
    /** The form FontRepository starts it in: with a continuation it does not use, then run in a scope. */
    constructor(item: FontResourceItem, repo: FontRepository, theme: String, tinted: Boolean, variant: String?, continuation: Continuation<*>?) :
        this(item, repo, theme, tinted, variant)

    suspend operator fun invoke(scope: CoroutineScope) = load(scope)

    /**
     * 异步加载所有图标
     */
    suspend fun load(scope: CoroutineScope): FontDrawableSet {
        // One UserConfig instance is shared by every loader below, so they all read the same
        // configuration.
        val config = UserConfig()

        // 并发启动所有加载任务
        val hourDigitsJob = scope.async(block = HourDigitsLoader(item, config, repo, theme, variant, tinted))
        // Every job is started before any await, so the fourteen loads run at the same time.
        // Awaiting any job first would make the loads run one after another.
        val minuteDigitsJob = scope.async(block = MinuteDigitsLoader(item, config, repo, theme, variant, tinted))
        val separatorJob = scope.async(block = SeparatorLoader(item, config, repo, theme, variant, tinted))
        val leftSeparatorJob = scope.async(block = LeftSeparatorLoader(item, config, repo, theme, variant, tinted))
        val rightSeparatorJob = scope.async(block = RightSeparatorLoader(item, config, repo, theme, variant, tinted))
        val amPmJob = scope.async(block = AmPmLoader(item, config, repo, theme, variant, tinted))
        val monthJob = scope.async(block = MonthLoader(item, config, repo, theme, variant, tinted))
        val dayJob = scope.async(block = DayLoader(item, config, repo, theme, variant, tinted))
        val weekdayJob = scope.async(block = WeekdayLoader(item, config, repo, theme, variant, tinted))
        val batteryJob = scope.async(block = BatteryLoader(item, config, repo, theme, variant, tinted))
        val batteryIconJob = scope.async(block = BatteryIconLoader(item, config, repo, theme, variant, tinted))
        val stepsIconJob = scope.async(block = StepsIconLoader(item, config, repo, theme, variant, tinted))
        val heartIconJob = scope.async(block = HeartIconLoader(item, config, repo, theme, variant, tinted))
        val caloriesIconJob = scope.async(block = CaloriesIconLoader(item, config, repo, theme, variant, tinted))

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
            battery = batteryIcon,
            steps = stepsIcon,
            heart = heartIcon,
            calories = caloriesIcon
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
        /** The single-icon syncer under the name the metric syncs call it by. */
        suspend fun syncMetric(
            iconName: String, theme: String?, tag: UserConfig, tinted: Boolean,
            res: FontRepository, variant: String, dirName: String
        ) = loadDrawable(iconName, theme, tag, tinted, res, variant, dirName)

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
            var drawable = coroutineScope(IconFetch(tag, cacheKey, fetcher)) as Drawable

            // 按需复制Drawable
            if (tinted) {
                // The tinted flag is not part of the cache key, so tinted and untinted requests
                // share one cached entry. Here tinted requests get the result of copyDrawable in
                // place of that entry.
                drawable = res.copyDrawable(drawable)
            }

            // The cast above throws ClassCastException when IconFetch yields something that is not
            // a Drawable.
            return drawable
        }
    }

}

/** The status icons built with the names this loader gives them. */
private fun IconSet(battery: Drawable, steps: Drawable, heart: Drawable, calories: Drawable) = app.icons.set.IconSet(battery, steps, calories, heart)

/** The icon syncer under the name FontRepository and the metric syncs use. */
typealias MetricSyncer = IconLoader

/** Runs a single icon's load through the assembly's cache. */
internal fun IconFetch(cache: UserConfig, key: String, loader: DrawableLoader): suspend CoroutineScope.() -> Any? =
    { CachedFontLoader(cache, key, loader)(this) }

// The fourteen loads of load(), under the names it starts them by.
internal fun HourDigitsLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { TimeNumLoader(item, config, repo, theme, variant, tinted).load() }

internal fun MinuteDigitsLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { TimeSpltLoader(item, config, repo, theme, variant, tinted).load() }

internal fun SeparatorLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { DateSync(repo, config, theme, item, tinted, variant)() }

internal fun LeftSeparatorLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { MonthSplitSync(repo, config, theme, item, tinted, variant)() }

internal fun RightSeparatorLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { WeekLoader(item, config, repo, theme, variant, tinted).load() }

internal fun AmPmLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { PowerSignSync(repo, config, theme, item, tinted, variant)() }

internal fun MonthLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { PowerNumSync(repo, config, theme, item, tinted, variant)() }

internal fun DayLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { StepNumSync(repo, config, theme, item, tinted, variant)() }

internal fun WeekdayLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { CaloriesNumSync(repo, config, theme, item, tinted, variant)() }

internal fun BatteryLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> LayerPair =
    { HeartNumSync(repo, config, theme, item, tinted, variant)() }

internal fun BatteryIconLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> Drawable =
    { PowerSync(item, theme, variant, config, tinted, repo)() }

internal fun StepsIconLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> Drawable =
    { StepSync(item, theme, variant, config, tinted, repo)() }

internal fun HeartIconLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> Drawable =
    { HeartSync(item, theme, variant, config, tinted, repo)() }

internal fun CaloriesIconLoader(item: FontResourceItem, config: UserConfig, repo: FontRepository, theme: String, variant: String?, tinted: Boolean): suspend CoroutineScope.() -> Drawable =
    { CaloriesSync(item, theme, variant, config, tinted, repo)() }
