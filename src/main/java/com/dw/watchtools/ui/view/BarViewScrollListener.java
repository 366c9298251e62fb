/*
 * Reacts to any scroll of a NestedScrollView by making the held BarView visible and redrawing it;
 * the scroll offsets are not read.
 */
package com.dw.watchtools.ui.view;

import android.view.View;
import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class BarViewScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final BarView barView;

    public BarViewScrollListener(BarView barView) {
        this.barView = barView;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        BarView barView = this.barView;
        // A null scroll view throws here, before the bar's visibility is changed.
        Intrinsics.checkNotNullParameter(nestedScrollView, "nestedScrollView");
        barView.setVisibility(View.VISIBLE);
        barView.invalidate();
    }
}
