package com.dw.watchtools.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import watchface.model.ImageSource

/**
 * The video preview of the edit and cut screens, on a MediaCutPreviewView: it shows the source
 * from its first frame, plays it in a loop while the screen is resumed, and crops it to fill the
 * view or fits it inside.
 */
class MediaCutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val preview = MediaCutPreviewView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val player: ExoPlayer? get() = preview.currentPlayer()

    fun setSource(source: ImageSource, autoPreviewFirstFrame: Boolean, autoCenterCrop: Boolean) {
        preview.setResizeMode(if (autoCenterCrop) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT)
        preview.setSource(source, autoPlay = autoPreviewFirstFrame, repeat = true)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        preview.bindLifecycle(object : LifecycleOwner {
            override val lifecycle = lifecycle
        })
    }

    fun seekTo(positionMs: Long) = preview.seekTo(positionMs)
}
