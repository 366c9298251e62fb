package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.VideoCutActivity
import kotlinx.coroutines.delay

/**
 * Polls about every 16 ms, roughly once per 60 Hz frame, while the S_2.h block runs.
 */
private suspend fun VideoCutActivity.videoProgressLauncher() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        while (true) {
            val b = this@videoProgressLauncher.binding.preview.player
            val s: Long = if (b != null) b.currentPosition else 0L
            this@videoProgressLauncher.binding.cutLayout.updateProgress(s)
            val l1 = this@videoProgressLauncher.endMs
            val l2 = this@videoProgressLauncher.startMs
            // once playback passes the end of the selected range, jump back to its start
            if (l1 > l2 && s >= l1) {
                this@videoProgressLauncher.binding.preview.seekTo(l2)
                val l3 = this@videoProgressLauncher.startMs
                this@videoProgressLauncher.binding.cutLayout.updateProgress(l3)
            }
            delay(16L)
        }
    }
}

/** Starts the playback loop; PositionRunnable calls it once the cut screen is laid out. */
internal suspend fun VideoCutActivity.startPlaybackLoop() = videoProgressLauncher()
