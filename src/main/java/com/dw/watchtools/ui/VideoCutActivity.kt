/*
 * Screen for choosing a time range to cut from a video. onCreate resolves the source from the
 * intent, wires the back and confirm buttons, and binds the preview to the lifecycle. It then
 * hooks range and progress listeners onto the cut bar and posts a runnable to it. showProgress,
 * showThumbnails and showError update the loading, frame and error views.
 */
package com.dw.watchtools.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.PositionRunnable
import androidx.appcompat.app.AppCompatActivity
import app.media.VideoSelection
import app.video.ui.CutRangeChangeListener
import app.video.ui.VideoCutInitCoroutine
import app.video.ui.VideoCutProgressListener
import app.video.ui.ViewClickHandler
import com.dw.watchtools.databinding.VideoCutBinding
import com.dw.watchtools.ui.view.setSafeOnClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import privacy.DialogButtonListener
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

class VideoCutActivity : AppCompatActivity() {

    lateinit var binding: VideoCutBinding
    @JvmField var mediaSource: ImageSource? = null
    @JvmField var startMs: Long = 0
    @JvmField var endMs: Long = 0
    var currentPosition: Long = 0
    @JvmField var videoDuration: Long = 0
    @JvmField val maxDurationMs: Long = 60000 // 最大剪切时长（毫秒）

    var cutJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoCutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sources are tried in order: the intent data URI, then a videoUri extra, then a non-empty
        // assetPath extra. URIs become Content and the path becomes Asset.
        val video = intent.data
            ?.let(::Content)
            ?: intent.getParcelableExtra<Uri?>("videoUri")
                ?.let(::Content)
            ?: intent.getStringExtra("assetPath")
                ?.takeIf { it.isNotEmpty() }
                ?.let(::Asset)

        // With none of the three present, the activity closes before any view is wired.
        if (video == null) {
            finish()
            return
        }

        mediaSource = video

        binding.backIcon.setOnClickListener(DialogButtonListener(2,this))
        binding.confirmIcon.setSafeOnClickListener(
            ViewClickHandler(this, 2)
        )

        binding.cutLayout.setOnCutDurationListener(CutRangeChangeListener(this))
        binding.cutLayout.setOnProgressListener(VideoCutProgressListener(this))
        binding.preview.bindLifecycle(lifecycle)
        binding.preview.setSource(video, autoPreviewFirstFrame = true, autoCenterCrop = false)

        cutJob?.cancel()
        cutJob = lifecycleScope.launch {
        }
        // The runnable goes onto the cut bar's message queue, so it runs after onCreate returns
        // rather than inline.
        binding.cutLayout.post(PositionRunnable(2, this))

    }

    companion object {
        const val NO_FLAG = 0

        @JvmStatic
        fun formatTime(ms: Long): String {
            // Integer division drops the milliseconds, and minutes are not capped at 59. For
            // example, 125900 ms gives 125 s and prints 2:05, and 3725000 ms prints 62:05.
            val totalSeconds = ms / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format("%d:%02d", minutes, seconds)
        }
    }

    /** Shows the loading view with the given text while the cut is exported. */
    fun showProgress(text: String) {
        binding.loadingText.text = text
        binding.loadingView.visibility = View.VISIBLE
    }

    /** Fills the cut bar with the extracted frames and sets the initial range. */
    fun showThumbnails(frameWidth: Int, frameHeight: Int, selection: VideoSelection) {
        // The coroutine runs in lifecycleScope, so its work is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = VideoCutInitCoroutine(this, frameWidth, frameHeight, selection, null) as suspend CoroutineScope.() -> Unit)
    }

    fun showError(message: String) {
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorText.text = message
    }
}
