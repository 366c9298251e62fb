/*
 * Video edit screen that resolves a source from the intent, previews it center-cropped, and routes
 * its three buttons to one listener class with codes 0, 1 and 2. The result launcher with
 * PickVideoCallback is registered as a field because the Activity Result API requires registration
 * before the activity is started.
 */
package com.dw.watchtools.ui

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.media.parse.PickVideoCallback
import androidx.appcompat.app.AppCompatActivity
import app.video.ui.VideoEditClickListener
import com.dw.watchtools.databinding.ActivityVideoEditBinding
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

class VideoEditActivity : AppCompatActivity() {

    lateinit var binding: ActivityVideoEditBinding
    @JvmField var resultUri: Uri? = null // the cut video, set by PickVideoCallback
    @JvmField var mediaSource: ImageSource? = null
    @JvmField
    val maxDurationMs: Long = 60000

    val pickVideoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickVideoCallback(3, this))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoEditBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Resolution order is the data URI, then the videoUri extra, then the assetPath extra,
        // each wrapped as a Content or Asset model.
        val media = intent.data
            ?.let(::Content)
            ?: intent.getParcelableExtra<Uri?>("videoUri")
                ?.let(::Content)
            ?: intent.getStringExtra("assetPath")
                ?.let(::Asset)

        // This is assigned before the null check, so the field stays null when the activity
        // finishes early.
        mediaSource = media

        if (media == null) {
            Toast.makeText(this, "未获取到视频", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.previewView.bindLifecycle(lifecycle)

        binding.previewView.setSource(media, autoPreviewFirstFrame = true, autoCenterCrop = true)
        binding.firstButton.setOnClickListener(VideoEditClickListener(this, 0))
        binding.thirdButton.setOnClickListener(VideoEditClickListener(this, 1))
        binding.secondButton.setOnClickListener(VideoEditClickListener(this, 2))
    }

    companion object {
        const val NO_FLAG = 0
    }
}
