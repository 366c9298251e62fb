/*
 * Touch listener that turns off a BarView's green color and redraws it on every touch event; mode
 * 0 also makes the bar visible. It always returns false, so the event is never consumed and still
 * reaches the view's other handlers.
 */
package com.dw.watchtools.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class BarViewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BarView barView;

    public BarViewTouchListener(BarView barView, int mode) {
        this.mode = mode;
        this.barView = barView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BarView barView = this.barView;
        switch (this.mode) {
            case 0: {
                barView.setGreenColor(false);
                barView.invalidate();
                barView.setVisibility(View.VISIBLE);
                return false;
            }
            default: {
                barView.setGreenColor(false);
                barView.invalidate();
                return false;
            }
        }
    }
}
