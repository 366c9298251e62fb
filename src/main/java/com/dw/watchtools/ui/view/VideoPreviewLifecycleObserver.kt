/*
 * Ties a VideoPreviewView's player to a lifecycle: playback resumes and pauses with the owner, and
 * on destroy the player is detached and released.
 */
package com.dw.watchtools.ui.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class VideoPreviewLifecycleObserver(private val view: VideoPreviewView) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        if (view.hasSource) {
            view.source?.let { view.player?.playWhenReady = true }
            Timber.d("暂停播放")
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        view.player?.playWhenReady = false
        Timber.d("暂停播放")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        view.playerView.setPlayer(null) // 断开 Player 关系
        view.player?.release()     // 释放资源
        // Nulling the player lets a later loadSource build a fresh one.
        view.player = null
        Timber.d("VideoPreviewView released")
    }
}
