/*
 * Reads watch face resources from the app's assets under watchface_layouts and returns Gson-parsed
 * configs, decoded bitmaps, video frames and asset file-name lists. Most methods pick the
 * resolution folder whose name is closest to the screen width, though the icon-ref listers and
 * loadVideoList take the first folder in string order. Typed interface methods either pass a Java
 * loader built with this repository to load, which runs it on Dispatchers.IO, or open and parse a
 * JSON file themselves. Each untyped sibling returns an Any? list of names or parsed values.
 * Config loaders let a missing folder, a missing file or bad JSON throw, while the image, video
 * and icon-ref listers turn failures into null or an empty list.
 */
package app.watchface.asset

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dw.watchtools.service.AssertLauncherReposity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import watchface.model.ImageSource
import app.resources.BgConfig
import app.resources.ColorList
import app.resources.DefaultStylePosition
import app.resources.ElementStyleList
import app.resources.FontResourceConfig
import app.resources.PreviewFontConfig
import app.resources.StickerConfig
import app.resources.ThumbFontList
import app.resources.VideoConfig
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/** 默认实现：从 assets 读取表盘资源 */
class WatchFaceRepository(@JvmField val context: Context, @JvmField val gson: Gson) : AssertLauncherReposity {

    companion object

    /** Runs one of the Java loaders of this folder, each a withContext(Dispatchers.IO) body. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> load(loader: Function2<*, *, *>): T =
        withContext(Dispatchers.IO, loader as suspend CoroutineScope.() -> T)

    /**
     * Builds the loader with this repository, and load casts it to a suspend CoroutineScope lambda
     * and runs it on Dispatchers.IO; the typed loaders below follow the same pattern.
     */
    suspend fun loadBackgroundConfig(): BgConfig = load(BackgroundListLoader(this, null))

    /** 优先取与屏幕宽度相差不超过 10 的分辨率目录，否则取最接近的 */
    fun nearestResolution(): String {
        // Width and the folder listing are read on the caller's dispatcher, not on IO.
        val widthPixels = context.resources.displayMetrics.widthPixels
        val available = context.assets.list("watchface_layouts")
            ?.filter { name -> name.all { it.isDigit() } }
            ?.map { it.toInt() }
            ?: emptyList()
        // With no all-digit folder, every caller of this method gets this exception.
        if (available.isEmpty()) throw IllegalStateException("No resolution directories found under watchface_layouts")
        // The first folder within 10 pixels wins, in listing order, not the closest one: with
        // width 458 and folders listed as [466, 454], 466 (off by 8) is chosen over 454 (off by
        // 4); with width 466 and folders [454, 480], none is within 10, so the minimum distance
        // picks 454.
        val nearest = available.firstOrNull { abs(it - widthPixels) <= 10 }
            ?: available.minByOrNull { abs(it - widthPixels) }
            ?: available.first()
        return nearest.toString()
    }

    // 递归收集子目录中的图片，相对路径如："bg/1.png"
    fun collectImages(dir: String, prefix: String): ArrayList<String> {
        val infoPath = if (prefix.isEmpty()) "watchface_layouts/$dir" else "watchface_layouts/$dir/$prefix"
        val entries = context.assets.list(infoPath) ?: emptyArray()
        val exts = listOf(".png", ".webp", ".jpg", ".jpeg")
        val results = ArrayList<String>()
        for (entry in entries) {
            // Paths build up relative to the resolution folder: for dir "466", entry "bg" and then
            // "1.png" gives "bg/1.png", while the opened path is watchface_layouts/466/bg/1.png.
            val rel = if (prefix.isEmpty()) entry else "$prefix/$entry"
            val abs = "$infoPath/$entry"
            // An entry counts as a directory only if listing it returns children, so an empty
            // folder falls through to the extension check.
            val children = context.assets.list(abs) ?: emptyArray()
            if (children.isEmpty()) {
                // 可能是文件，判断扩展名
                if (exts.any { entry.endsWith(it, true) }) results.add(rel)
            } else {
                // 是目录，递归
                results.addAll(collectImages(dir, rel))
            }
        }
        return results
    }

    override fun resolveAssetPath(parentPath: String, ref: String): String {
        // A ref that contains a slash is resolved under parentPath, and a bare name goes to the
        // shared resource folder: ("466", "bg/1.png") gives watchface_layouts/466/bg/1.png, and
        // ("466", "a.png") gives watchface_layouts/resource/a.png.
        return if (ref.contains("/")) {
            "watchface_layouts/$parentPath/$ref"
        } else {
            "watchface_layouts/resource/$ref"
        }
    }

    override suspend fun loadDrawable(path: String): Drawable? = withContext(Dispatchers.IO) {
        // Any exception, including a missing asset, makes the result null.
        runCatching {
            context.assets.open(path).use { ins ->
                // 先只解码尺寸，再计算采样率
                val metrics = context.resources.displayMetrics
                // The target long edge is at least 1080 and is doubled from 1600 up: a 466x466
                // screen gives 1080, and a 1080x2400 screen gives 4800.
                val screenTarget = max(metrics.widthPixels, metrics.heightPixels).coerceAtLeast(1080)
                val target = (if (screenTarget >= 1600) screenTarget * 2 else screenTarget)
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // The bounds-only decode uses up the stream, so the second decode reopens the
                // asset.
                BitmapFactory.decodeStream(ins, null, opts)
                // If the bounds decode fails, outWidth and outHeight stay -1, so sample stays 1.
                val longEdge = max(opts.outWidth, opts.outHeight)
                var sample = 1
                if (longEdge > target) {
                    val ratio = (longEdge.toDouble() / target.toDouble())
                    // The ratio is truncated: a 3000-pixel edge with a 1080 target gives 2.78, so
                    // sample is 2, and the decoded edge can stay above the target.
                    sample = ratio.toInt().coerceAtLeast(1)
                }
                val opts2 = BitmapFactory.Options().apply {
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                    inSampleSize = sample
                    // Turning off density scaling keeps the size set only by inSampleSize.
                    inScaled = false
                }
                // A failed decode yields null instead of a drawable.
                context.assets.open(path).use { ins2 -> BitmapFactory.decodeStream(ins2, null, opts2) }
                    ?.let { BitmapDrawable(context.resources, it) }
            }
        }.getOrNull()
    }

    override suspend fun loadDrawableFromUri(uri: Uri): Any? = withContext(Dispatchers.IO) {
        runCatching {
            // The bitmap is returned raw and decoded at full size; a null stream or any error
            // gives null.
            context.contentResolver.openInputStream(uri)?.use { ins -> BitmapFactory.decodeStream(ins) }
        }.getOrNull()
    }

    override suspend fun loadVideoFrame(source: ImageSource, position: Long) = withContext(Dispatchers.IO) {
        runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                if (source.isAsset) {
                    // openFd works only for assets stored uncompressed, and a failure here is
                    // caught and returns null.
                    context.assets.openFd(source.path).use { afd ->
                        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    }
                } else {
                    retriever.setDataSource(context, Uri.parse(source.path))
                }
                // position is in milliseconds and is multiplied by 1000 to get the microseconds
                // getFrameAtTime takes; OPTION_CLOSEST_SYNC returns the nearest sync frame, which
                // may not be the exact time.
                retriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } finally {
                // The retriever is released on success and on failure alike.
                retriever.release()
            }
        }.getOrNull()
    }

    override suspend fun loadDrawableLocalized(
        basePath: String,
        fileName: String?,
        langTag: String?
    ): Drawable? {
        if (fileName == null || fileName.isBlank()) return null
        // "zh" and tags such as "zh-Hant" count as Chinese, while "zho" does not; with no tag, the
        // default locale's language is used.
        val isZh = if (langTag != null) {
            langTag.equals("zh", ignoreCase = true) || langTag.startsWith("zh-", ignoreCase = true)
        } else {
            Locale.getDefault().language.lowercase().startsWith("zh")
        }
        // 中文不加语言子目录，其他语言回退到 en
        val fb = if (isZh) emptyList() else listOf("en")
        val hasSubDir = fileName.contains('/')
        val candidates = mutableListOf<String>()
        // 先按语言子目录
        for (l in fb) candidates += "watchface_layouts/$basePath/$l/$fileName"
        // 再查根目录
        candidates += "watchface_layouts/$basePath/$fileName"
        // 最后查公共 resource 目录
        if (!hasSubDir && basePath.startsWith("resource/")) {
            for (l in fb) candidates += "watchface_layouts/resource/$l/$fileName"
            candidates += "watchface_layouts/resource/$fileName"
        }
        // Each candidate is checked by opening and closing it, on the caller's dispatcher; the
        // first one that opens wins.
        val found = candidates.firstOrNull { p ->
            try { context.assets.open(p).close(); true } catch (e: Throwable) { false }
        } ?: return null
        // loadDrawable reopens the file and can still return null if decoding fails.
        return loadDrawable(found)
    }

    override suspend fun listBackgroundImages(): List<String> = BackgroundImagesLoader(this).load()

    /** An untyped form of listBackgroundImages, beside the loader that the screens use. */
    suspend fun listBackgroundImagePaths(): Any? = withContext(Dispatchers.IO) {
        // The exception from nearestResolution is not caught here.
        collectImages(nearestResolution(), "")
    }

    override suspend fun listResourceIconRefs(): Any? = withContext(Dispatchers.IO) {
        runCatching {
            // Folder names are sorted as strings, so "1080" comes before "466", and the first
            // folder is used rather than the nearest one.
            val list = context.assets.list("watchface_layouts")?.filter { name -> name.all { d -> d.isDigit() } }?.sorted()
                ?: return@runCatching emptyList()
            val dir = list.firstOrNull() ?: return@runCatching emptyList()
            val names = context.assets.list("watchface_layouts/$dir/resource") ?: return@runCatching emptyList()
            // Any error along the way yields an empty list instead of an exception.
            names.filter { it.startsWith("resource_") || it.startsWith("font_") }
        }.getOrDefault(emptyList())
    }

    override suspend fun listThumbFontIconRefs(): Any? = withContext(Dispatchers.IO) {
        runCatching {
            val list = context.assets.list("watchface_layouts")?.filter { it.all { c -> c.isDigit() } }?.sorted()
                ?: return@runCatching emptyList()
            val dir = list.firstOrNull() ?: return@runCatching emptyList()
            val names = context.assets.list("watchface_layouts/$dir/resource") ?: return@runCatching emptyList()
            // Same folder choice and name filter as listResourceIconRefs.
            names.filter { it.startsWith("resource_") || it.startsWith("font_") }
        }.getOrDefault(emptyList())
    }

    override suspend fun loadVideoConfig(): VideoConfig = load(VideoListLoader(this, null))

    /** An untyped form of loadVideoConfig, beside the loader that the screens use. */
    suspend fun loadVideoList(): Any? = withContext(Dispatchers.IO) {
        runCatching {
            val list = context.assets.list("watchface_layouts")?.filter { it.all { d -> d.isDigit() } }?.sorted()
                ?: return@runCatching emptyList<Any?>()
            val dir = list.firstOrNull() ?: return@runCatching emptyList<Any?>()
            val path = "watchface_layouts/$dir/resource/video_list.json"
            context.assets.open(path).use { ins ->
                BufferedReader(InputStreamReader(ins)).use { br ->
                    (gson.fromJson(br, Any::class.java) as? List<*>) ?: emptyList<Any?>()
                }
            }
        }.getOrDefault(emptyList<Any?>())
    }

    override suspend fun listThumbStickerIconRefs(): Map<String, List<String>> = ThumbStickerIconRefsLoader(this).load()

    /** An untyped form of listThumbStickerIconRefs, beside the loader that the screens use. */
    suspend fun listThumbStickerIconNames(): Any? = withContext(Dispatchers.IO) {
        runCatching {
            val list = context.assets.list("watchface_layouts")?.filter { it.all { c -> c.isDigit() } }?.sorted()
                ?: return@runCatching emptyList()
            val dir = list.firstOrNull() ?: return@runCatching emptyList()
            val names = context.assets.list("watchface_layouts/$dir/resource") ?: return@runCatching emptyList()
            // Unlike the icon-ref listers above, names with the font_ prefix are left out.
            names.filter { it.startsWith("resource_") }
        }.getOrDefault(emptyList())
    }


    override suspend fun loadStickerConfig(): StickerConfig {
        // Missing resolution directories, a missing file and invalid JSON all throw.
        val path = "watchface_layouts/${nearestResolution()}/resource/stricker_list.json"

        // 读取贴纸配置
        return withContext(Dispatchers.IO) {
            // The file is read on IO, but the folder has already been chosen on the caller's
            // dispatcher.
            context.assets.open(path).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    gson.fromJson(reader, StickerConfig::class.java)
                }
            }
        }
    }

    override suspend fun loadFontResourceConfig(): FontResourceConfig {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val available = (context.assets.list("watchface_layouts") ?: emptyArray()).toList()
        val numeric = available.filter { it.all { c -> c.isDigit() } }.map { it.toInt() }
        // A missing font_style.json or invalid JSON is not caught here, so the exception reaches
        // the caller, including getFontItemById.
        if (numeric.isEmpty()) error("No resolution directories found under watchface_layouts")
        // Same tolerance-then-closest choice as nearestResolution.
        val nearest = numeric.firstOrNull { abs(it - widthPixels) <= 10 }
            ?: numeric.minByOrNull { abs(it - widthPixels) } ?: numeric.first()
        val path = "watchface_layouts/$nearest/resource/font_style.json"
        return withContext(Dispatchers.IO) {
            context.assets.open(path).use { ins ->
                BufferedReader(InputStreamReader(ins)).use { br ->
                    gson.fromJson(br, FontResourceConfig::class.java)
                }
            }
        }
    }

    override suspend fun listAssetVideos(): List<ImageSource> = AssetVideosLoader(this).load()

    /** An untyped form of listAssetVideos, beside the loader that the screens use. */
    suspend fun listAssetVideoNames(): Any? = withContext(Dispatchers.IO) {
        // Only the asset root is listed, not subfolders, and the .mp4 check ignores case.
        context.assets.list("")?.filter { it.lowercase().endsWith(".mp4") }
            ?.map { it }
            ?: emptyList()
    }


    override suspend fun getFontItemById(id: String): Any? {
        // font_style.json is read and parsed on every call.
        val config = loadFontResourceConfig()
        // When ids repeat, the first match wins; no match gives null.
        return config.items.firstOrNull { it.id == id }
    }

    override suspend fun loadColorList(): ColorList = load(ColorListLoader(this, null))

    /** An untyped form of loadColorList, beside the loader that the screens use. */
    suspend fun loadColorStrings(): Any? = withContext(Dispatchers.IO) {
        // 颜色列表形如 ["#fc0", "#fcc"]
        val typeRet = object : TypeToken<List<String>>() {}.type
        runCatching {
            // This list lives in a fixed res folder that does not depend on resolution; any
            // failure or a JSON null gives an empty list.
            context.assets.open("watchface_layouts/res/color_list.json").use { ins ->
                BufferedReader(InputStreamReader(ins)).use { br ->
                    gson.fromJson<List<String>>(br, typeRet) ?: emptyList()
                }
            }
        }.getOrElse { emptyList() }
    }

    override suspend fun listStickerImages(): Map<String, List<String>> = StickerImagesLoader(this).load()

    /** An untyped form of listStickerImages, beside the loader that the screens use. */
    suspend fun listStickerImageNames(): Any? = withContext(Dispatchers.IO) {
        val available = (context.assets.list("watchface_layouts") ?: emptyArray()).toList()
        // Only the smallest distance counts here, with no 10-pixel step first; on a tie,
        // minByOrNull keeps the first folder listed.
        val nearest = available
            .filter { it.all { c -> c.isDigit() } }
            .mapNotNull { it.toIntOrNull() }
            .minByOrNull { abs(it - context.resources.displayMetrics.widthPixels) }
        // This throws out of withContext to the caller, whereas a missing resource folder below
        // gives an empty list.
        if (nearest == null) error("No resolution directories found under watchface_layouts")
        val dir = "watchface_layouts/$nearest/resource"
        val names = context.assets.list(dir)?.filter { it.startsWith("resource_") } ?: return@withContext emptyList()
        val exts = listOf(".png", ".webp", ".jpg", ".jpeg")
        // The extension match ignores case.
        names.filter { exts.any { e -> it.endsWith(e, true) } }
    }

    override suspend fun loadFontThumbs(): ThumbFontList = load(FontStyleLoader(this, null))

    /** An untyped form of loadFontThumbs, beside the loader that the screens use. */
    suspend fun loadFontThumbIds(): Any? = withContext(Dispatchers.IO) {
        // Exceptions from the font config reach the caller, and ids keep the file's order.
        val cfg = loadFontResourceConfig()
        cfg.items.map { it.id }
    }

    override suspend fun loadPreviewFontConfig(): PreviewFontConfig {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val available = (context.assets.list("watchface_layouts") ?: emptyArray()).toList()
        val numeric = available.filter { it.all { c -> c.isDigit() } }.map { it.toInt() }
        if (numeric.isEmpty()) error("No resolution directories found under watchface_layouts")
        // 优先取与屏幕宽度相差不超过 10 的目录，否则取最接近的
        val nearest = numeric.firstOrNull { abs(it - widthPixels) <= 10 }
            ?: numeric.minByOrNull { abs(it - widthPixels) } ?: numeric.first()
        // The preview config is read from the preview folder.
        val path = "watchface_layouts/$nearest/preview/font_style.json"
        // Logs the chosen folder and path at debug level.
        Timber.d("最接近的分辨率: $nearest path=$path")

        return withContext(Dispatchers.IO) {
            context.assets.open(path).use { ins ->
                BufferedReader(InputStreamReader(ins)).use { br ->
                    gson.fromJson(br, PreviewFontConfig::class.java)
                }
            }
        }
    }

    override suspend fun loadDefaultStylePosition(): DefaultStylePosition {
        val widthPx = context.resources.displayMetrics.widthPixels
        val availableResLevels = (context.assets.list("watchface_layouts") ?: emptyArray())
            .filter { it.all { ch -> ch.isDigit() } }
            .map { it.toInt() }
        if (availableResLevels.isEmpty()) error("No resolution directories found under watchface_layouts")
        val nearestResLevel = availableResLevels.firstOrNull { abs(it - widthPx) <= 10 }
            ?: availableResLevels.minByOrNull { abs(it - widthPx) } ?: availableResLevels.first()
        // This file sits at the root of the resolution folder, not under resource.
        val defaultPositionFilePath = "watchface_layouts/${nearestResLevel}/default_style_position.json"
        return withContext(Dispatchers.IO) {
            context.assets.open(defaultPositionFilePath).use { openFileInputStream ->
                BufferedReader(InputStreamReader(openFileInputStream)).use { bufferedReader ->
                    gson.fromJson(bufferedReader, DefaultStylePosition::class.java)
                }
            }
        }
    }

    override suspend fun loadElementStyleThumbs(): ElementStyleList = load(ElementStyleLoader(this, null))

    /** An untyped form of loadElementStyleThumbs, beside the loader that the screens use. */
    suspend fun loadElementStyleIds(): Any? = withContext(Dispatchers.IO) {
        val thumbDir = "watchface_layouts/res/thumbs"
        val names = context.assets.list(thumbDir) ?: return@withContext emptyList()
        val exts = listOf(".png", ".webp", ".jpg", ".jpeg")
        val prefix = "watchface_element_"
        val ids = names.mapNotNull { name ->
            val lower = name.lowercase()
            if (exts.none { e -> lower.endsWith(e) }) return@mapNotNull null
            // The prefix is matched in lower case but cut from the original name, and only the
            // last extension goes: "watchface_element_12.png" gives "12", and
            // "watchface_element_a.b.png" gives "a.b".
            if (lower.startsWith(prefix)) name.substring(prefix.length).substringBeforeLast('.') else null
        }
        // Numeric ids sort by value and the rest go last in listing order, since the sort is
        // stable: ["10", "2", "x"] becomes ["2", "10", "x"].
        ids.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }
    }

}
