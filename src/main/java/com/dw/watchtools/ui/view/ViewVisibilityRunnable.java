package com.dw.watchtools.ui.view;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * The layout is cast by mode: mode 0 needs a FontBlockView, any other mode a StickerItemView, or
 * the cast throws ClassCastException.
 */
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
                int state = (int) FontBlockView.DEFAULT_STATE;
                FontBlockView fontBlockView = (FontBlockView) layout;
                Intrinsics.checkNotNullParameter(fontBlockView, "this$0");
                // The pending state is copied into the current state and redrawn only when
                // applyLayout returns true.
                if (fontBlockView.applyLayout()) {
                    fontBlockView.currentState.set(fontBlockView.pendingState);
                    fontBlockView.invalidate();
                }
                return;
            }
            default: {
                int defaultValue = (int) StickerItemView.DEFAULT_VALUE;
                StickerItemView stickerItemView = (StickerItemView) layout;
                Intrinsics.checkNotNullParameter(stickerItemView, "this$0");
                stickerItemView.borderView.setVisibility(View.GONE);
            }
        }
    }
}
