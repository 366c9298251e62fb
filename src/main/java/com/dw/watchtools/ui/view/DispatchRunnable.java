/*
 * Runnable that makes one deferred call chosen by kind: kind 0 runs MediaCutLayout.initCutRange,
 * and kinds 1 to 3 expand a StickerItemView's touch or hit area through one of three sticker board
 * types. target, argument and index are fixed at construction and cast in run, so their runtime
 * types must match the kind or run throws ClassCastException. Any kind outside 0 to 3 makes run do
 * nothing.
 */
package com.dw.watchtools.ui.view;

import app.video.ui.EmptyRunnable;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int index;

    /**
     * This constructor always builds kind 0, handing a MediaCutLayout item at index to initCutRange.
     */
    public DispatchRunnable(MediaCutLayout target, EmptyRunnable arg, int index) {
        this.kind = 0;
        this.target = target;
        this.argument = arg;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EmptyRunnable emptyRunnable = (EmptyRunnable) this.argument;
                MediaCutLayout.initCutRange((MediaCutLayout) this.target, emptyRunnable, this.index);
                return;
            }
            case 1: {
                ((StickerBoardView) this.argument).expandTouchArea((StickerItemView) this.target, this.index);
                return;
            }
            case 2: {
                StickerBoardViewBak.expandHitArea((StickerItemView) this.target, this.index, (StickerBoardViewBak) this.argument);
                return;
            }
            case 3: {
                StickerBoardViewBak2.expandTouchArea((StickerItemView) this.target, this.index, (StickerBoardViewBak2) this.argument);
                return;
            }
        }
    }

    /**
     * Generic constructor for kinds 1 to 3; note that index comes before
     * argument here.
     */
    public DispatchRunnable(Object target, int index, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }
}
