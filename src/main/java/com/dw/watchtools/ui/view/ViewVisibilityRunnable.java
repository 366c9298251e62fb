/*
 * Runnable over a FrameLayout: mode 0 treats it as a FontBlockView and, only when applyLayout
 * returns true, copies pendingState into currentState and redraws. Any other mode treats it as a
 * StickerItemView and hides its border view with GONE, which also removes the border from layout.
 */
package com.dw.watchtools.ui.view;

import android.view.View;
import android.widget.FrameLayout;

public final class ViewVisibilityRunnable implements Runnable {
    public final int mode;
    public final FrameLayout layout;

    public ViewVisibilityRunnable(FrameLayout frameLayout, int mode) {
        this.mode = mode;
        this.layout = frameLayout;
    }

    @Override
    public final void run() {
        FrameLayout layout = this.layout;
        switch (this.mode) {
            case 0: {
                FontBlockView fontBlockView = (FontBlockView) layout;
                if (fontBlockView.applyLayout()) {
                    fontBlockView.currentState.set(fontBlockView.pendingState);
                    fontBlockView.invalidate();
                }
                return;
            }
            default: {
                StickerItemView stickerItemView = (StickerItemView) layout;
                stickerItemView.borderView.setVisibility(View.GONE);
            }
        }
    }
}
