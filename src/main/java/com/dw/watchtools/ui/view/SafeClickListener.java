/*
 * Click wrapper that drops clicks arriving sooner than minIntervalMillis after the last accepted
 * one. It stores that time as a tag on the clicked view, so the throttle is kept per view.
 */
package com.dw.watchtools.ui.view;

import android.os.SystemClock;
import android.view.View;

import com.dw.watchtools.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SafeClickListener implements View.OnClickListener {
    public final long minIntervalMillis;
    public final Function1 callback;

    public SafeClickListener(long minInterval, Function1 onSafeClick) {
        this.minIntervalMillis = minInterval;
        this.callback = onSafeClick;
    }

    @Override
    public final void onClick(View v) {
        Function1 onSafeClick = this.callback;
        Intrinsics.checkNotNullParameter(onSafeClick, "$onSafeClick");
        long now = SystemClock.uptimeMillis();
        Object tag = v.getTag(R.id.ts_safe_click_last_time);
        Long last = tag instanceof Long ? (Long) tag : null;
        // With no tag, the last time counts as 0. With a 500 ms interval and a last click at 1000,
        // a click at 1300 is ignored and does not reset the time; a click at 1600 runs.
        if (now - (last != null ? last.longValue() : 0L) >= this.minIntervalMillis) {
            v.setTag(R.id.ts_safe_click_last_time, Long.valueOf(now));
            onSafeClick.invoke(v);
        }
    }
}
