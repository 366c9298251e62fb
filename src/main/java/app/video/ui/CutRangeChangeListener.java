/*
 * Handles a change of the selected cut range in the video cut screen. It stores the new start and
 * end in the activity, shows both as formatted times, and pulls playback back to the start when
 * the current position lies outside the range. The two pixel arguments are received but not used.
 */
package app.video.ui;

import com.dw.watchtools.ui.VideoCutActivity;

import com.dw.watchtools.databinding.VideoCutBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.exoplayer.ExoPlayer;

public final class CutRangeChangeListener implements Function4<Long, Long, Integer, Integer, Unit> {
    public final VideoCutActivity activity;

    public CutRangeChangeListener(VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override
    public final Unit invoke(Long startMs, Long endMs, Integer startX, Integer endX) {
        // Unboxing means a null start or end throws a NullPointerException before any state
        // changes.
        long start = startMs;
        long end = endMs;
        VideoCutActivity activity = this.activity;
        activity.startMs = start;
        activity.endMs = end;
        VideoCutBinding videoCutBinding = activity.binding;
        if (videoCutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        videoCutBinding.startTimeText.setText(VideoCutActivity.formatTime(activity.startMs));
        VideoCutBinding videoCutBinding2 = activity.binding;
        if (videoCutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        videoCutBinding2.endTimeText.setText(VideoCutActivity.formatTime(activity.endMs));
        VideoCutBinding videoCutBinding3 = activity.binding;
        if (videoCutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ExoPlayer player = videoCutBinding3.preview.getPlayer();
        // With no player attached, the position counts as 0, so any range starting after 0
        // triggers a seek to its start.
        long position = player != null ? player.getCurrentPosition() : 0L;
        long rangeStart = activity.startMs;
        // Moves playback back into the selected range when it falls outside.
        if (position > activity.endMs || rangeStart > position) {
            VideoCutBinding videoCutBinding4 = activity.binding;
            if (videoCutBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            videoCutBinding4.preview.seekTo(rangeStart);
            VideoCutBinding videoCutBinding5 = activity.binding;
            if (videoCutBinding5 != null) {
                videoCutBinding5.cutLayout.updateProgress(activity.startMs);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
