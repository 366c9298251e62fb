package com.dw.watchtools.ui.view;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two behaviours chosen by mode; it always returns false, so the touch
 * is never consumed.
 */
public final class BarViewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BarView barView;

    public BarViewTouchListener(BarView barView, int mode) {
        this.mode = mode;
        this.barView = barView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BarView _this = this.barView;
        switch (this.mode) {
            // Mode 0 also forces the bar visible; every other mode only clears the green state and
            // redraws.
            case 0: {
                int flags = (int) BarView.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(_this, "this$0");
                _this.setGreenColor(false);
                _this.invalidate();
                _this.setVisibility(View.VISIBLE);
                return false;
            }
            default: {
                int flags = (int) BarView.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(_this, "this$0");
                _this.setGreenColor(false);
                _this.invalidate();
                return false;
            }
        }
    }
}
