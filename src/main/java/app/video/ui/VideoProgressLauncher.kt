package app.video.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dw.watchtools.ui.VideoCutActivity
import kotlinx.coroutines.delay

/**
 * Starts the playback loop; PositionRunnable calls it once the cut screen is laid out. It polls
 * about every 16 ms, roughly once per 60 Hz frame, while the repeatOnLifecycle block runs.
 */
internal suspend fun VideoCutActivity.startPlaybackLoop() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        while (true) {
            val player = this@startPlaybackLoop.binding.preview.player
            val position: Long = if (player != null) player.currentPosition else 0L
            this@startPlaybackLoop.binding.cutLayout.updateProgress(position)
            val rangeEnd = this@startPlaybackLoop.endMs
            val rangeStart = this@startPlaybackLoop.startMs
            // once playback passes the end of the selected range, jump back to its start
            if (rangeEnd > rangeStart && position >= rangeEnd) {
                this@startPlaybackLoop.binding.preview.seekTo(rangeStart)
                val start = this@startPlaybackLoop.startMs
                this@startPlaybackLoop.binding.cutLayout.updateProgress(start)
            }
            delay(16L)
        }
    }
}
