/*
 * Click listener whose action depends on mode: mode 0 treats target as a StickerItemView and
 * passes it to that view's onDelete callback, and any other mode treats target as a Context and
 * finishes it when it is an Activity.
 */
package com.dw.watchtools.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                StickerItemView stickerItemView = (StickerItemView) target;
                Function1 onDelete = stickerItemView.onDelete;
                // When onDelete is unset, the click does nothing.
                if (onDelete != null) {
                    onDelete.invoke(stickerItemView);
                }
                return;
            }
            default: {
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                // A context that is not an Activity, such as an application context, is left as it
                // is.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
