package com.dw.watchtools.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The bar that BarViewScrollListener and BarViewTouchListener show again: green while highlighted, grey otherwise. */
class BarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun setGreenColor(green: Boolean) {
        // Both colours are fully opaque. toInt keeps the ARGB bits of a literal that is too large
        // for a positive Int.
        setBackgroundColor(if (green) 0xFF2E7D32.toInt() else 0xFF9E9E9E.toInt())
    }
}
