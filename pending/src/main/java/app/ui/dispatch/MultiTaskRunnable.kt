package app.ui.dispatch

import android.media.AudioManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.dw.watchtools.ui.view.MediaCutLayout
import com.google.android.material.sidesheet.SideSheetBehavior
import player.AudioFocusHolder

// 按 mode 对 target 执行带 value 参数的操作。
class MultiTaskRunnable(
    val value: Int,
    val mode: Int,       // 0:IntReceiver.handle(value)
                         // 1:按 MediaCutLayout 的左侧宽度和 value 设置列表边距
                         // 2:SideSheetBehavior.t(view, value, false)
                         // 其他:处理音频焦点变化
    val target: Any
) : Runnable {
    /**
     * The cast in each branch must match mode; a mismatched target throws ClassCastException when
     * the runnable runs, not when it is built.
     */
    override fun run() {
        when (mode) {
            0 -> (target as IntReceiver).handle(value)
            1 -> {
                val widthOffset = (target as MediaCutLayout).cutBar.leftWidth

                // 更新 recyclerView 的 layoutParams
                val layoutParams =
                    target.recyclerView.layoutParams as FrameLayout.LayoutParams
                // Horizontal margins follow the cut bar's left width, so the list stays symmetric;
                // vertical margins take value, e.g. leftWidth 40, value 12 gives 40/40/12/12.
                layoutParams.leftMargin = widthOffset
                layoutParams.rightMargin = widthOffset
                layoutParams.topMargin = value
                layoutParams.bottomMargin = value
                // Margin changes take effect only after a new layout pass.
                target.recyclerView.requestLayout()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as SideSheetBehavior<View>
                // The sheet is held by a reference that may already be cleared; when get() returns
                // null the call is skipped silently.
                val ref = target.p
                val sheet = ref.get()
                if (sheet != null) {
                    target.t(sheet, value, false)
                }
            }
            else -> {
                val target = target as AudioFocusHolder
                // This shadows the property so the extension receives the same value explicitly.
                val value = value
                target.onAudioFocusChange(value)
            }
        }
    }

    /**
     * value is an AudioManager focus-change code; any other code is only logged.
     */
    private fun AudioFocusHolder.onAudioFocusChange(value: Int): Unit {
        val manager = manager
        when (value) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 获得焦点
                manager.setFocusState(1)
                manager.listener?.let {
                    val player = it.player
                    player.updatePlayState(
                        1,
                        1,
                        player.isPlaying()
                    )
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                // 焦点永久丢失
                manager.listener?.let {
                    val player = it.player
                    // Playing state is read before updatePlayState so the second argument reflects
                    // the state at the moment focus was lost.
                    val currently = player.isPlaying()
                    player.updatePlayState(
                        -1,
                        if (currently) 2 else 1,
                        currently
                    )
                }
                // Permanent loss releases focus, whereas transient loss keeps it and only records
                // state 2.
                manager.abandonFocus()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 焦点暂时丢失
                manager.listener?.let {
                    val player = it.player
                    val currently = player.isPlaying()
                    player.updatePlayState(
                        0,
                        if (currently) 2 else 1,
                        currently
                    )
                }
                // Focus state is set after the player update, unlike the gain branch, which sets
                // it first.
                manager.setFocusState(2)
            }

            // Ducking changes only the recorded state; the player is not notified.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // 可降低音量（Ducking）
                manager.setFocusState(3)
            }

            else -> Log.e("AudioFocusManager", "Unknown focus change type: $value")
        }
    }
}
