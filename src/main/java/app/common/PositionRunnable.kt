package app.common

import androidx.lifecycle.lifecycleScope
import app.video.ui.startFrameStrip
import app.video.ui.startPlaybackLoop
import com.dw.watchtools.ui.VideoCutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Work posted on a screen's view once it is laid out. Kind 2 starts the cut screen's frame strip,
 * eight frames across the strip and as high as it, read off the main thread, and its playback loop.
 */
class PositionRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        val activity = target as VideoCutActivity
        val strip = activity.binding.cutLayout.frameList
        // The frame size is kept at least 1 px, since a strip not yet measured can report 0. For
        // example, a 720 x 96 strip gives 90 x 96 frames.
        activity.lifecycleScope.launch(Dispatchers.IO) { activity.startFrameStrip(maxOf(1, strip.width / 8), maxOf(1, strip.height)) }
        // This runs on the main thread, and lifecycleScope cancels it when the activity is
        // destroyed.
        activity.lifecycleScope.launch { activity.startPlaybackLoop() }
    }
}
