package com.dw.watchtools.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The host is cast by mode; modes 0 to 2 each build a MultiTouchDelegate for their board class,
 * and any other mode treats it as a MediaCutLayout.
 */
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
                int defaultState = (int) StickerBoardView.DEFAULT_STATE;
                StickerBoardView stickerBoardView = (StickerBoardView) host;
                Intrinsics.checkNotNullParameter(stickerBoardView, "this$0");
                // A new delegate object is returned on every invoke.
                return new StickerBoardView.MultiTouchDelegate(stickerBoardView);
            }
            
            case 1: {
                int defaultValue = StickerBoardViewBak.DEFAULT_STATE;
                StickerBoardViewBak stickerBoardViewBak = (StickerBoardViewBak) host;
                Intrinsics.checkNotNullParameter(stickerBoardViewBak, "this$0");
                return new StickerBoardViewBak.MultiTouchDelegate(stickerBoardViewBak);
            }
          
            case 2: {
                int defaultState = StickerBoardViewBak2.DEFAULT_VALUE;
                StickerBoardViewBak2 stickerBoardViewBak2 = (StickerBoardViewBak2) host;
                Intrinsics.checkNotNullParameter(stickerBoardViewBak2, "this$0");
                return new StickerBoardViewBak2.MultiTouchDelegate(stickerBoardViewBak2);
            }
          
            default: {
                int defaultState = (int) MediaCutLayout.DEFAULT_STATE;
                MediaCutLayout mediaCutLayout = (MediaCutLayout) host;
                Intrinsics.checkNotNullParameter(mediaCutLayout, "this$0");
                // The default mode returns a dimension, not a delegate: 6 dp converted to pixels
                // using the host's context.
                Context context = mediaCutLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                return MediaCutLayout.dpToPx(context, (float)6.0f);
            }
        }
    }
}
