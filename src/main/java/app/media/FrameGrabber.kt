package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.CoroutineScope
import watchface.model.ImageSource

/**
 * A video source's frame at timeUs, as a coroutine block (the video workspace runs it on the IO dispatcher for the
 * dial's thumb), scaled to maxSize on its longer side when one is given. Null when the video gives no frame.
 */
class FrameGrabber(val timeUs: Long, val source: ImageSource, val maxSize: Int?, val context: Context) :
    suspend (CoroutineScope) -> Bitmap? {
    /**
     * No maxSize means Int.MAX_VALUE, so the frame keeps its full size. The cast holds because
     * BitmapDrawableLoader returns only a BitmapDrawable or null.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        (BitmapDrawableLoader(timeUs, source, context, maxSize ?: Int.MAX_VALUE)() as BitmapDrawable?)?.bitmap

    companion object {
        /** Video frames through MediaMetadataRetriever, already scaled by the retriever (API 27 and up). */
        @JvmStatic
        fun grabScaledFrame(retriever: MediaMetadataRetriever, timeUs: Long, width: Int, height: Int): Bitmap? =
            retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, width, height)
    }
}
