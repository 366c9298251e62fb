/*
 * A RecyclerView whose user scrolling can be switched off. When userScrollEnabled is false, it
 * reports that it cannot scroll horizontally, never intercepts touches and consumes none. The
 * gestures then go to its parents instead.
 */
package com.dw.watchtools.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView : RecyclerView {

    // 是否允许用户手动滚动
    var userScrollEnabled = true
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Only the horizontal direction is gated. Vertical checks still go to the superclass.
        return userScrollEnabled && super.canScrollHorizontally(direction)
    }

    // 拦截触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 如果关闭了滑动，返回 false 表示不拦截事件，但也不消耗
        return userScrollEnabled && super.onInterceptTouchEvent(ev)
    }
    
    // 处理触摸事件
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return userScrollEnabled && super.onTouchEvent(e)
    }
}
