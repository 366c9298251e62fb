package app.ui.dispatch

import android.widget.FrameLayout
import com.dw.watchtools.ui.view.MediaCutLayout

// 按 mode 对 target 执行带 value 参数的操作。
class MultiTaskRunnable(
    val value: Int,
    val mode: Int,       // 0:IntReceiver.handle(value)
                         // 1:按 MediaCutLayout 的左侧宽度和 value 设置列表边距
    val target: Any
) : Runnable {
    /**
     * The cast in each branch must match mode; a mismatched target throws ClassCastException when
     * the runnable runs, not when it is built.
     */
    override fun run() {
        when (mode) {
            1 -> {
                val widthOffset = (target as MediaCutLayout).cutBar.leftWidth

                // 更新 recyclerView 的 layoutParams
                val layoutParams =
                    target.frameList.layoutParams as FrameLayout.LayoutParams
                // Horizontal margins follow the cut bar's left width, so the list stays symmetric;
                // vertical margins take value, e.g. leftWidth 40, value 12 gives 40/40/12/12.
                layoutParams.leftMargin = widthOffset
                layoutParams.rightMargin = widthOffset
                layoutParams.topMargin = value
                layoutParams.bottomMargin = value
                // Margin changes take effect only after a new layout pass.
                target.frameList.requestLayout()
            }
        }
    }
}
