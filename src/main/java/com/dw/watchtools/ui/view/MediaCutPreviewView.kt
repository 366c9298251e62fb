/*
 * Plays one video or image source in a full-size PlayerView with no controls, and reports to its
 * owner through three optional callbacks: when the source is ready (with its duration), its
 * position on a fixed tick, and playback errors. setSource builds a single ExoPlayer on its first
 * call and attaches a listener. After that, each call turns the source into a media item, applies
 * the repeat mode and prepares. The listener posts the position tick on the main looper while the
 * player is ready or playing, stops it on end, error or pause, and refreshes keepScreenOn. Within
 * this class, playback is started only by the onResume of bindLifecycle, and onDestroy releases
 * the player.
 */
package com.dw.watchtools.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import timber.log.Timber
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

class MediaCutPreviewView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // playerView is a val with no initializer, so the secondary constructor must assign it
        // before any other member reads it. RESIZE_MODE_ZOOM crops the video so it fills the
        // frame.
        playerView = PlayerView(context).apply {
            useController = false
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
        addView(playerView)
        isClickable = false
        isFocusable = false
        playerView.apply {
            useController = false
            isClickable = false
            isFocusable = false
        }
        setOnTouchListener(MediaPreviewTouchListener(0))
    }

    private var source: ImageSource? = null
    private var autoPlay = true

    // 重复播放开关
    private var repeatEnabled = false

    // 进度回调
    private var progressListener: ((Long) -> Unit)? = null

    // 视频准备完成回调
    private var readyListener: ((Long) -> Unit)? = null

    // 播放错误回调
    private var errorListener: ((PlaybackException) -> Unit)? = null

    // 进度更新Handler
    private val handler = Handler(Looper.getMainLooper())

    // 进度更新Runnable
    private val progressRunnable = object : Runnable {
        // The runnable reposts itself every progressIntervalMs. Checking progressActive first lets
        // a tick that was already queued end the loop after stopProgressUpdates has run.
        override fun run() {
            if (!progressActive) return
            player?.let { player ->
                progressListener?.invoke(player.currentPosition)
                updateKeepScreenOn()
            }
            handler.postDelayed(this, progressIntervalMs)
        }
    }

    // 进度更新状态
    private var progressActive = false

    // 进度更新间隔（50ms）
    private val progressIntervalMs = 50L

    /**
     * autoPlay only takes effect later, in onResume of bindLifecycle. A repeat value of true loops
     * the single item.
     */
    fun setSource(source: ImageSource, autoPlay: Boolean, repeat: Boolean) {
        this.repeatEnabled = repeat
        // Only the first call builds the player; every call applies the repeat flag and swaps the
        // media item.
        if (player == null) {
            player = ExoPlayer.Builder(context)
                .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context), DefaultExtractorsFactory()))
                .build().also { player ->
                player.repeatMode = if (repeatEnabled) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                player.stop()
                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        Timber.d("播放状态state: $state")

                        when (state) {
                            Player.STATE_READY -> {
                                // An unknown or zero duration is reported as 0 and never as a
                                // negative value.
                                readyListener?.invoke(player.duration.takeIf { it > 0 } ?: 0L)
                                updateKeepScreenOn()
                                // The listener can reach this call on every ready state. The
                                // progressActive guard keeps a second loop from starting.
                                startProgressUpdates()
                            }

                            Player.STATE_ENDED -> {
                                stopProgressUpdates()
                                updateKeepScreenOn()
                            }

                            // Buffering keeps the screen on. Idle turns it off.
                            Player.STATE_BUFFERING,
                            Player.STATE_IDLE-> {
                                updateKeepScreenOn()
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        Log.d("VideoPlayer", "播放错误了：onPlayerError")
                        errorListener?.invoke(error)
                        stopProgressUpdates()
                        updateKeepScreenOn()
                    }

                    // Pausing stops the tick, so the last reported position stays the latest one.
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        if (isPlaying) {
                            startProgressUpdates()
                        } else {
                            stopProgressUpdates()
                        }
                        updateKeepScreenOn()
                    }
                })
                playerView.player = player
            }
        }
        this.source = source
        this.autoPlay = autoPlay
        player?.let { player ->
            val mediaItem = when (source) {
                is Asset -> MediaItem.fromUri("asset:///" + source.assetPath)
                is Content -> MediaItem.fromUri(source.uri)
            }
            // The builder block runs only on the first call, so the repeat flag is applied again
            // here for every later source.
            player.repeatMode = if (repeatEnabled) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            player.setMediaItem(mediaItem)
            player.prepare()
            player.playWhenReady = player.playWhenReady
        }
    }

    private var player: ExoPlayer? = null

    /** The player, as the cut view around this preview reads it. */
    fun currentPlayer(): ExoPlayer? = player
    private val playerView: PlayerView

    /**
     * 跳转到指定播放位置（单位：毫秒）
     */
    fun seekTo(positionMs: Long) {
        player?.let { player ->
            // 确保目标位置在有效范围内（不小于0，不超过视频总时长）
            val targetPosition = positionMs.coerceIn(0L, player.duration.takeIf { it > 0 } ?: Long.MAX_VALUE)
            player.seekTo(targetPosition)

            // 立即更新一次进度
            // The queued tick is dropped first, so the runnable's repost keeps a single loop.
            handler.removeCallbacks(progressRunnable)
            // This runs synchronously. If ticks are stopped, it returns at once and reports
            // nothing, so a seek made while paused does not call progressListener.
            progressRunnable.run()
        }
    }

    /**
     * Calling this twice is harmless, because only the first call posts the runnable.
     */
    private fun startProgressUpdates() {
        if (!progressActive) {
            progressActive = true
            handler.post(progressRunnable)
        }
    }

    private fun stopProgressUpdates() {
        if (progressActive) {
            progressActive = false
            handler.removeCallbacks(progressRunnable)
        }
    }

    // 设置播放进度回调
    fun setOnProgressListener(listener: (Long) -> Unit) {
        progressListener = listener
    }

    // 设置视频准备完成回调
    fun setOnReadyListener(listener: (Long) -> Unit) {
        readyListener = listener
    }

    // 设置播放错误回调
    fun setOnErrorListener(listener: (PlaybackException) -> Unit) {
        this.errorListener = listener
    }

    /**
     * 设置播放速度
     * @param speed 倍速值（例如：1.0=正常，1.5=1.5倍，2.0=2倍，0.5=0.5倍等）
     */
    fun setPlaybackSpeed(speed: Float) {
        // Speeds below 0.1 become 0.1, so zero or negative values never reach the player. For
        // example, 0.05 becomes 0.1. There is no upper bound.
        val actualSpeed = if (speed < 0.1f) 0.1f else speed
        // When there is no player yet, the speed is dropped rather than kept for later.
        player?.let { player ->
            player.playbackParameters = player.playbackParameters.withSpeed(actualSpeed)
        }
    }

    // 设置视频尺寸模式的方法
    fun setResizeMode(resizeMode: Int) {
        playerView.resizeMode = resizeMode
    }

    /**
     * Every call adds another observer, so it should be called once for each owner.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // autoPlay and source are read at resume time, so the last setSource before the
                // resume decides whether playback starts.
                if (autoPlay && source != null) {
                    player?.playWhenReady = true
                    startProgressUpdates()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                player?.playWhenReady = false
                stopProgressUpdates()
            }

            // The view is detached before the player is released. Setting player to null makes the
            // next setSource build a new player.
            override fun onDestroy(owner: LifecycleOwner) {
                stopProgressUpdates()
                playerView.player = null
                player?.release()
                player = null
                Timber.d("视频 播放器已经释放....")
            }
        })
    }

    companion object {
        private fun MediaCutPreviewView.updateKeepScreenOn() {
            // && binds tighter than ||. The screen stays on when the player is ready, set to play
            // and not suppressed, or whenever it is buffering. For example, a player that is ready
            // but paused lets the screen turn off.
            keepScreenOn = player?.playbackState == Player.STATE_READY && player?.playWhenReady == true && player?.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE ||
                    (player?.playbackState == Player.STATE_BUFFERING)
        }
    }

}
