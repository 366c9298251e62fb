package com.dw.watchtools.ui.view

import android.view.View

/**
 * Wraps block in SafeClickListener with intervalMs, which is 800 ms unless given, and replaces any
 * existing click listener.
 */
fun View.setSafeOnClickListener(
    intervalMs: Long = 800L,
    block: (View) -> Unit
) {
    setOnClickListener(SafeClickListener(intervalMs, block))
}

/** The same with the 800 ms interval, for a block written in Java, such as ViewClickHandler. */
fun View.setSafeOnClickListener(block: Function1<View, Any?>) = setOnClickListener(SafeClickListener(800L, block))
