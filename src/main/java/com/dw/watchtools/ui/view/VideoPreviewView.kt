/*
 * Full-size, non-interactive video preview that builds one looping ExoPlayer on the first
 * loadSource and reuses it for later sources. loadSource maps an asset path or content URI to a
 * MediaItem, replaces the current item and starts playback. bindLifecycle hands pause, resume and
 * release to VideoPreviewLifecycleObserver, which reads the player, source and hasSource fields
 * directly.
 */
package com.dw.watchtools.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

class VideoPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Null until the first loadSource and again after the lifecycle observer releases it; the next
     * loadSource then builds a new one.
     */
    var player: ExoPlayer? = null
    var source: ImageSource? = null
    var hasSource = true

    // 2. 初始化 PlayerView
    val playerView: PlayerView

    init {
        playerView = PlayerView(context).apply {
            setUseController(false) // 去掉控制条
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
        addView(playerView)

        // Turning off click and focus, plus a touch listener that returns false, keeps the preview
        // from handling touches itself, so gestures reach the views around it.
        setClickable(false)
        setFocusable(false)
        playerView.setUseController(false)
        playerView.isClickable = false
        playerView.isFocusable = false
        setOnTouchListener { _, _ -> false }
    }

    fun loadSource(source: ImageSource) {
        // Only the first call, or the first after release, creates a player; later calls just swap
        // the media item.
        if (player == null) {

            // builder may only be built once
            val builder = ExoPlayer.Builder(context)
            player = builder.build()
                .apply {
                    // REPEAT_MODE_ONE loops the single item endlessly.
                    repeatMode = Player.REPEAT_MODE_ONE
                    stop()
                    this@VideoPreviewView.playerView.setPlayer(this)
                    // The listener only logs state changes and errors; it never alters playback.
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            when (playbackState) {
                                Player.STATE_IDLE -> {
                                    Log.d(TAG, "播放状态：IDLE")
                                }

                                Player.STATE_BUFFERING -> {
                                    Log.d(TAG, "播放状态：BUFFERING")
                                }

                                Player.STATE_READY -> {
                                    Log.d(TAG, "播放状态：READY")
                                }

                                Player.STATE_ENDED -> {
                                    Log.d(TAG, "播放状态：ENDED")
                                }
                            }
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            if (isPlaying) {
                                Log.d(TAG, "播放状态：正在播放")
                            } else {
                                Log.d(TAG, "播放状态：暂停")
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            Log.e(TAG, "播放错误：${error.message}")
                        }
                    })
                }
        }
        this.source=source
        hasSource = true
        val mediaItem: MediaItem = when (source) {
            is Asset -> {
                // 5. 打包成一个可播放的媒体文件 (MediaItem)
                MediaItem.fromUri(Uri.parse("asset:///${source.assetPath}"))
            }

            is Content -> {
                MediaItem.fromUri(source.uri)
            }
        }

        val player = this.player ?: return
        // setMediaItem replaces whatever was playing, and prepare must follow before the new item
        // can load.
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true
    }

    /** Pauses, resumes and releases the player with the owner's lifecycle. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(VideoPreviewLifecycleObserver(this))
    }

    companion object {
        private const val TAG = "VideoPreviewView"
    }
}
