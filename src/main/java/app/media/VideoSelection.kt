package app.media

import android.graphics.Bitmap

/** The frames taken from a video for the cut screen's strip, with the video's duration in ms. */
class VideoSelection(val duration: Long, @JvmField val frames: ArrayList<Bitmap>)
