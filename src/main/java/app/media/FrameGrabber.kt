package app.media

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/** Video frames through MediaMetadataRetriever, already scaled by the retriever (API 27 and up). */
object FrameGrabber {
    @JvmStatic
    fun grabScaledFrame(retriever: MediaMetadataRetriever, timeUs: Long, width: Int, height: Int): Bitmap? =
        retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, width, height)
}
