package app.common

import androidx.lifecycle.lifecycleScope
import app.video.ui.videoFrameExtractJob
import app.video.ui.videoProgressLauncher
import com.dw.watchtools.ui.VideoCutActivity
import kotlinx.coroutines.launch

/**
 * Work posted on a screen's view once it is laid out. Kind 2 starts the cut screen's frame strip,
 * frames as high as the cut bar, and its playback loop.
 */
class PositionRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        val activity = target as VideoCutActivity
        val size = maxOf(1, activity.binding.cutLayout.height)
        activity.lifecycleScope.launch { activity.videoFrameExtractJob(size, size) }
        activity.lifecycleScope.launch { activity.videoProgressLauncher() }
    }
}
