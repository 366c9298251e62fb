package com.dw.watchtools.ui.view

import androidx.lifecycle.f_2
import androidx.lifecycle.w_2
import u3.b_2

class VideoPreviewLifecycleObserver(private val view: VideoPreviewView) : f_2 {
    /**
     * Resumes playback only when a source has been loaded and the player still exists.
     */
    override fun f(owner: w_2) {
        if (view.hasSource) {
            view.source?.let { view.player?.M(true) }
            b_2.a.a("暂停播放")
        }
    }

    override fun e(owner: w_2) {
        view.player?.M(false)
        b_2.a.a("暂停播放")
    }

    override fun b(owner: w_2) {
        // The player view is detached before release so it never holds a released player; the
        // field is cleared so the next loadSource builds a new one.
        view.playerView.setPlayer(null) // 断开 Player 关系
        view.player?.H()     // 释放资源
        view.player = null
        b_2.a.b("VideoPreviewView released")
    }
}
