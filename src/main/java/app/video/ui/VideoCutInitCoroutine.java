/*
 * Fills the video cut screen once its preview frames are ready. It hides the loading view, sizes
 * the cut layout's timeline from the video and maximum durations, hands the frames to a grid
 * adapter and resets the trim window to start at zero. It works on the VideoCutActivity it was
 * given: it reads that activity's binding, videoDuration and maxDurationMs, and writes its startMs
 * and endMs, which VideoCutSaveTask later sends back as the result. invokeSuspend has no
 * suspension point, so a single call does all the work and returns Unit.
 */
package app.video.ui;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dw.watchtools.ui.VideoCutActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import com.dw.watchtools.ui.view.DispatchRunnable;
import com.dw.watchtools.ui.view.MediaCutLayout;

import com.dw.watchtools.databinding.VideoCutBinding;

import app.gallery.BitmapGridAdapter;
import app.media.VideoSelection;

import java.util.ArrayList;

/**
 * Coroutine body that fills the cut screen once frames are loaded; create copies it for a new
 * continuation and invoke starts it with Unit.
 */
public final class VideoCutInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoCutActivity activity;
    /**
     * Frame cell size handed to BitmapGridAdapter; frameWidth also goes to DispatchRunnable.
     */
    public final int frameWidth;
    public final int frameHeight;
    public final VideoSelection selection;

    public VideoCutInitCoroutine(VideoCutActivity videoCutActivity, int frameWidth, int frameHeight, VideoSelection videoSelection, Continuation continuation) {
        // The arity 2 matches the two arguments of invoke, scope and continuation.
        super(2, continuation);
        this.activity = videoCutActivity;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.selection = videoSelection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int frameHeight = this.frameHeight;
        VideoSelection videoSelection = this.selection;
        return new VideoCutInitCoroutine(this.activity, this.frameWidth, frameHeight, videoSelection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // A fresh copy bound to the given continuation does the work, so this instance's fields
        // serve only as a template.
        VideoCutInitCoroutine videoCutInitCoroutine = (VideoCutInitCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        videoCutInitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any view is touched.
        ResultKt.throwOnFailure(obj);
        VideoCutActivity videoCutActivity = this.activity;
        VideoCutBinding binding = videoCutActivity.binding;
        // Each binding read below throws if the activity's binding has not been set yet.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.loadingView.setVisibility(View.GONE);
        VideoCutBinding videoCutBinding = videoCutActivity.binding;
        if (videoCutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int frameWidth = this.frameWidth;
        long videoDuration = videoCutActivity.videoDuration;
        MediaCutLayout mediaCutLayout = videoCutBinding.cutLayout;
        mediaCutLayout.videoDuration = videoDuration;
        long maxDuration = videoCutActivity.maxDurationMs;
        mediaCutLayout.maxDuration = maxDuration;
        // The visible span is capped at the maximum. For example, a 40000 ms video with a 15000 ms
        // limit shows 15000 ms, while a 9000 ms video shows all 9000 ms.
        mediaCutLayout.visibleDuration = Math.min(maxDuration, videoDuration);
        BitmapGridAdapter bitmapGridAdapter = new BitmapGridAdapter(frameWidth, this.frameHeight);
        ArrayList selectedFrames = this.selection.frames;
        ArrayList bitmaps = bitmapGridAdapter.bitmaps;
        // The adapter's own list is emptied and refilled with the selection's frames rather than
        // replaced by the selection's list.
        bitmaps.clear();
        bitmaps.addAll(selectedFrames);
        bitmapGridAdapter.notifyDataSetChanged();
        VideoCutBinding videoCutBinding2 = videoCutActivity.binding;
        if (videoCutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        videoCutBinding2.cutLayout.setFrameAdapter(bitmapGridAdapter);
        VideoCutBinding videoCutBinding3 = videoCutActivity.binding;
        if (videoCutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EmptyRunnable emptyRunnable = new EmptyRunnable();
        MediaCutLayout mediaCutLayout2 = videoCutBinding3.cutLayout;
        DispatchRunnable frameSetupRunnable = new DispatchRunnable(mediaCutLayout2, emptyRunnable, frameWidth);
        // Posting to the frame list defers the frame setup to a later turn of the UI thread's
        // message queue instead of running it inline; the EmptyRunnable means nothing follows it.
        mediaCutLayout2.frameList.post(frameSetupRunnable);
        videoCutActivity.startMs = 0L;
        // The end mirrors the visible span, so the initial window is the first min(videoDuration,
        // maxDurationMs) milliseconds, e.g. 0 to 15000 for the 40000 ms video above.
        videoCutActivity.endMs = Math.min(videoCutActivity.videoDuration, videoCutActivity.maxDurationMs);
        VideoCutBinding videoCutBinding4 = videoCutActivity.binding;
        if (videoCutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String startText = VideoCutActivity.formatTime(videoCutActivity.startMs);
        videoCutBinding4.startTimeText.setText(startText);
        VideoCutBinding videoCutBinding5 = videoCutActivity.binding;
        if (videoCutBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String endText = VideoCutActivity.formatTime(videoCutActivity.endMs);
        videoCutBinding5.endTimeText.setText(endText);
        VideoCutBinding videoCutBinding6 = videoCutActivity.binding;
        if (videoCutBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The preview and the progress marker both start at startMs, which is 0 here.
        videoCutBinding6.preview.seekTo(videoCutActivity.startMs);
        VideoCutBinding videoCutBinding7 = videoCutActivity.binding;
        if (videoCutBinding7 != null) {
            videoCutBinding7.cutLayout.updateProgress(videoCutActivity.startMs);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
