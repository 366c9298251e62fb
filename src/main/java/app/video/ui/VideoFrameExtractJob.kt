package app.video.ui

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import app.media.FrameGrabber
import app.media.VideoSelection
import com.dw.watchtools.ui.VideoCutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import watchface.model.Asset
import watchface.model.Content

/** Starts the frame strip; PositionRunnable calls it once the cut screen is laid out. */
internal suspend fun VideoCutActivity.startFrameStrip(
    frameWidth: Int,
    frameHeight: Int
) {
    val source = this.mediaSource ?: return
    // Timeline width less about 6dp; adding 0.5 rounds the pixel value to the nearest whole pixel.
    val width = this.binding.cutLayout.width - (6 * this.resources.displayMetrics.density + 0.5f).toInt()
    // At least 8 frames; e.g. a 600px strip with 60px frames gives 10.
    val max = maxOf(8, width / frameWidth)
    val retriever = MediaMetadataRetriever()
    val duration: Long
    val selection: VideoSelection
    try {
        when (source) {
            is Content -> {
                retriever.setDataSource(this, source.uri)
            }
            is Asset -> {
                val openFd: AssetFileDescriptor = this.assets.openFd(source.assetPath)
                // The retriever holds its own copy of the descriptor, so the asset's one is closed
                // once the source is set.
                openFd.use {
                    retriever.setDataSource(openFd.fileDescriptor, openFd.startOffset, openFd.length)
                }
            }
        }
        // The duration is in milliseconds; a missing value is treated as 0.
        val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        duration = if (durationText != null) durationText.toLong() else 0L
        // The retriever seeks in microseconds, so 10,000 ms becomes 10,000,000 us.
        val totalUs = duration * 1000L
        val totalFrames = maxOf(1, max)
        val grabbed = ArrayList<Bitmap>(totalFrames)
        for (i in 0 until totalFrames) {
            // each frame is taken from the middle of its equal slice of the clip
            val targetUs = ((i.toDouble() + 0.5) / totalFrames * totalUs).toLong()
            // API 27 and up can fetch a frame already scaled instead of scaling a full-size one.
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                FrameGrabber.grabScaledFrame(retriever, targetUs, frameWidth, frameHeight)
            } else {
                val raw = retriever.getFrameAtTime(targetUs, MediaMetadataRetriever.OPTION_CLOSEST)
                if (raw != null) {
                    val scaled = Bitmap.createScaledBitmap(raw, frameWidth, frameHeight, true)
                    // createScaledBitmap may return the same bitmap, which must not be recycled
                    // then.
                    if (scaled !== raw) {
                        raw.recycle()
                    }
                    scaled
                } else {
                    null
                }
            }
            // Frames that fail to decode are dropped, so the list can be shorter than totalFrames.
            if (bitmap != null) {
                grabbed.add(bitmap)
            }
        }
        selection = VideoSelection(duration, grabbed)
    } finally {
        // Releases the retriever even when setDataSource or extraction throws.
        retriever.release()
    }
    this.videoDuration = duration
    // Thumbnails touch views, so they are shown on the main thread.
    withContext(Dispatchers.Main) {
        this@startFrameStrip.showThumbnails(frameWidth, frameHeight, selection)
    }
}
