/*
 * Drives dragging for a StickerItemView in edit mode, or forwards events to
 * FontBlockView.handleTouch when mode is 0. Down records the start point, whether the press hit
 * the enlarged delete button, and the allowed translation range. Moves turn into a drag only past
 * touchSlop. Up or cancel either clicks the delete button or converts the drag into new margins
 * and calls commitToParent.
 */
package com.dw.watchtools.ui.view

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.roundToInt

class ViewTouchListener(
    private val target: FrameLayout,
    private val mode: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        if (mode == 0) {
            val block = target as FontBlockView
            return FontBlockView.handleTouch(block, event)
        } else {
            val sticker = target as StickerItemView
            // Outside edit mode the touch is declined, leaving it to other handlers and the view's
            // own handling.
            if (sticker.editMode.not()) return false

            when (event.actionMasked) {

                MotionEvent.ACTION_DOWN -> {
                    val deleteButton = sticker.deleteButton
                    val outer = sticker.padOut

                    val hit = sticker.hitRect
                    deleteButton.getHitRect(hit)
                    // The delete hit area grows by deleteSizeDp, converted to pixels, on every
                    // side; e.g. 8dp at density 2.5 widens it by 20px each way.
                    val dp = (sticker.deleteSizeDp * sticker.resources.displayMetrics.density)
                        .toInt()
                    hit.inset(-dp, -dp)

                    sticker.removing = hit.contains(event.x.toInt(), event.y.toInt())
                    // Stops ancestors from intercepting the gesture until up or cancel releases
                    // it.
                    sticker.parent?.requestDisallowInterceptTouchEvent(true)

                    // Raw screen coordinates are used because translating the sticker shifts its
                    // local coordinates during the drag.
                    sticker.downX = event.rawX
                    sticker.downY = event.rawY

                    val lp = sticker.layoutParams as ViewGroup.MarginLayoutParams
                    sticker.dragStartX = lp.leftMargin
                    sticker.dragStartY = lp.topMargin
                    sticker.translationX = 0f
                    sticker.translationY = 0f

                    val parentWidth = (sticker.parent as? ViewGroup)?.width ?: 0
                    val parentHeight = (sticker.parent as? ViewGroup)?.height ?: 0

                    val tmpMaxX = (parentWidth - sticker.width).coerceAtLeast(0)
                    val tmpMaxY = (parentHeight - sticker.height).coerceAtLeast(0)

                    // Limits are stored as translation offsets from the starting margins.
                    // Out-of-bounds mode keeps padOut pixels of the sticker inside the parent;
                    // e.g. padOut 30, width 100 and parent 400 allow left from -70 to 370.
                    if (sticker.allowOutOfBounds) {
                        sticker.dragX = outer - sticker.width - sticker.dragStartX
                        sticker.dragMaxX = parentWidth - outer - sticker.dragStartX
                        sticker.dragY = outer - sticker.height - sticker.dragStartY
                        sticker.dragMaxY = parentHeight - outer - sticker.dragStartY
                    } else {
                        // Otherwise the sticker must stay fully inside; e.g. parent 400, width 100
                        // and start 50 give a translation range of -50 to 250.
                        sticker.dragX = -sticker.dragStartX.toFloat()
                        sticker.dragMaxX = (tmpMaxX - sticker.dragStartX).toFloat()
                        sticker.dragY = -sticker.dragStartY.toFloat()
                        sticker.dragMaxY = (tmpMaxY - sticker.dragStartY).toFloat()
                    }
                    // dragging means a drag has started; it stays false until movement exceeds
                    // touchSlop.
                    sticker.dragging = false
                    // Marked as having transient state for the length of the gesture; cleared
                    // again on up or cancel.
                    sticker.setHasTransientState(true)
                    sticker.animateBorder(true)
                    return true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    val deleteButton = sticker.deleteButton
                    sticker.parent?.requestDisallowInterceptTouchEvent(false)
                    sticker.setHasTransientState(false)

                    // A press that began on the delete button and never became a drag counts as a
                    // delete tap, provided the button is visible.
                    if (sticker.removing && !sticker.dragging && deleteButton.visibility == View.VISIBLE) {
                        sticker.removing = false
                        deleteButton.performClick()
                        sticker.animateBorder(false)
                    } else {
                        sticker.removing = false
                        if (sticker.dragging) {
                            val lp = sticker.layoutParams as ViewGroup.MarginLayoutParams

                            // Dragging only moved translation, so the final margin is the start
                            // margin plus that offset, rounded.
                            val newLeft = (sticker.dragStartX + sticker.translationX).roundToInt()
                            val newTop = (sticker.dragStartY + sticker.translationY).roundToInt()

                            val finalLeft: Int
                            val finalTop: Int

                            if (sticker.clampOnRelease) {
                                val parentW = (sticker.parent as? ViewGroup)?.width ?: 0
                                val parentH = (sticker.parent as? ViewGroup)?.height ?: 0

                                // These bounds match the out-of-bounds drag limits and keep padOut
                                // pixels of the sticker inside the parent.
                                val minX = (sticker.padOut - sticker.width).roundToInt()
                                val maxX = (parentW - sticker.padOut).roundToInt()
                                val minY = (sticker.padOut - sticker.height).roundToInt()
                                val maxY = (parentH - sticker.padOut).roundToInt()

                                finalLeft = newLeft.coerceIn(minX, maxX)
                                finalTop = newTop.coerceIn(minY, maxY)
                            } else {
                                finalLeft = newLeft
                                finalTop = newTop
                            }

                            // Translation is reset in the same pass that sets the margins, so the
                            // sticker is not offset twice.
                            sticker.translationX = 0f
                            sticker.translationY = 0f

                            lp.leftMargin = finalLeft
                            lp.topMargin = finalTop
                            sticker.layoutParams = lp

                            sticker.commitToParent?.invoke(sticker)
                        }
                        sticker.dragging = false
                        sticker.animateBorder(false)
                    }
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX
                    val rawY = event.rawY

                    val dx = rawX - sticker.downX
                    val dy = rawY - sticker.downY

                    if (sticker.dragging.not()) {
                        // A drag starts once either axis passes touchSlop; e.g. with slop 8, dx 5
                        // stays a press, while dx 12 starts a drag and fires one haptic tick.
                        if (abs(dx) > sticker.touchSlop || abs(dy) > sticker.touchSlop) {
                            sticker.dragging = true
                            sticker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        }
                    }

                    if (sticker.dragging) {
                        sticker.translationX = dx.coerceIn(sticker.dragX, sticker.dragMaxX)
                        sticker.translationY = dy.coerceIn(sticker.dragY, sticker.dragMaxY)
                    }
                    return true
                }

                else -> {
                    return false
                }
            }
        }
    }

}
