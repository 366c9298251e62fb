/*
 * Touch listener that never consumes events: every mode returns false, so touches pass on to the
 * view's other handlers. The stored mode does not change the result.
 */
package com.dw.watchtools.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class MediaPreviewTouchListener implements View.OnTouchListener {
    public final int mode;

    public MediaPreviewTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                return false;
            }
            default: {
                return false;
            }
        }
    }
}
