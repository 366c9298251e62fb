package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import kotlin.math.max
import kotlin.math.roundToInt
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

/**
 * The preview of a video source: its frame at timeUs microseconds (the callers pass 1 s),
 * scaled down so that its longer side is at most maxSize. Null when the video gives no frame.
 */
class BitmapDrawableLoader(val timeUs: Long, val source: ImageSource, val context: Context, val maxSize: Int) {
    operator fun invoke(): Drawable? {
        val retriever = MediaMetadataRetriever()
        return try {
            when (source) {
                is Content -> retriever.setDataSource(context, source.uri)
                is Asset -> context.assets.openFd(source.assetPath).use { retriever.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            }
            val frame = retriever.getFrameAtTime(timeUs) ?: return null
            // The frame is never scaled up. A 1920 x 1080 frame with maxSize 480 gets scale 0.25,
            // giving 480 x 270; with Int.MAX_VALUE the scale stays 1.
            val scale = minOf(1f, maxSize.toFloat() / max(frame.width, frame.height))
            // Kept at least 1, since a very thin frame could round to 0 and createScaledBitmap
            // rejects a zero size.
            val width = (frame.width * scale).roundToInt().coerceAtLeast(1)
            val height = (frame.height * scale).roundToInt().coerceAtLeast(1)
            BitmapDrawable(context.resources, Bitmap.createScaledBitmap(frame, width, height, true))
        } catch (e: Exception) {
            // Any failure, such as a source that cannot be opened, gives null instead of an
            // exception.
            null
        } finally {
            // Runs on every path, including the early null return, so the retriever's native
            // resources are always freed.
            retriever.release()
        }
    }
}
