/*
 * Supplier keyed by mode over a FrameLayout host: modes 0 to 2 build a new MultiTouchDelegate for
 * the matching sticker board type on each call, and any other mode returns MediaCutLayout.dpToPx
 * for 6 dp in the host's context. The host's runtime type must match the mode or the cast throws
 * ClassCastException.
 */
package com.dw.watchtools.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTouchDelegateFactory implements Function0 {
    public final int mode;
    public final FrameLayout host;

    public MultiTouchDelegateFactory(FrameLayout frameLayout, int mode) {
        this.mode = mode;
        this.host = frameLayout;
    }


    @Override
    public final Object invoke() {
        FrameLayout host = this.host;
        switch (this.mode) {
            case 0: {
                StickerBoardView stickerBoardView = (StickerBoardView) host;
                return new StickerBoardView.MultiTouchDelegate(stickerBoardView);
            }
            
            case 1: {
                StickerBoardViewBak stickerBoardViewBak = (StickerBoardViewBak) host;
                return new StickerBoardViewBak.MultiTouchDelegate(stickerBoardViewBak);
            }
          
            case 2: {
                StickerBoardViewBak2 stickerBoardViewBak2 = (StickerBoardViewBak2) host;
                return new StickerBoardViewBak2.MultiTouchDelegate(stickerBoardViewBak2);
            }
          
            default: {
                MediaCutLayout mediaCutLayout = (MediaCutLayout) host;
                Context context = mediaCutLayout.getContext();
                // A null context fails at this check instead of inside dpToPx.
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                return MediaCutLayout.dpToPx(context, 6.0f);
            }
        }
    }
}
