package app.video.ui;

import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.view.FrameSetupRunnable;
import com.dw.watchtools.ui.view.MediaCutLayout;

import components.VideoCutBinding;

import app.gallery.BitmapGridAdapter;
import app.media.VideoSelection;

import java.util.ArrayList;

/**
 * Coroutine body that fills the cut screen once frames are loaded; a copies it for a new
 * continuation and o starts it with Unit.
 */
public final class VideoCutInitCoroutine extends S2.g_2 implements Z2.p_2 {
    public final VideoCutActivity activity;
    public final int index;
    public final int endTime;
    public final VideoSelection selection;

    public VideoCutInitCoroutine(VideoCutActivity videoCutActivity, int i, int i2, VideoSelection videoSelection, Q2.d_2 continuation) {
        super(2, continuation);
        this.activity = videoCutActivity;
        this.index = i;
        this.endTime = i2;
        this.selection = videoSelection;
    }

    @Override
    public final Q2.d_2 a(Q2.d_2 continuation, Object obj) {
        int endTime = this.endTime;
        VideoSelection videoSelection = this.selection;
        return new VideoCutInitCoroutine(this.activity, this.index, endTime, videoSelection, continuation);
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        j3.t_2 scope = (j3.t_2) obj;
        VideoCutInitCoroutine videoCutInitCoroutine = (VideoCutInitCoroutine) a((Q2.d_2) obj2, scope);
        N2.i unit = N2.i.a;
        videoCutInitCoroutine.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object obj) {
        // Rethrows if the resumed value carries a failure, before any view is touched.
        android.support.v4.media.session.b_2.V(obj);
        VideoCutActivity videoCutActivity = this.activity;
        VideoCutBinding binding = videoCutActivity.binding;
        if (binding == null) {
            a3.h_2.g("binding");
            throw null;
        }
        binding.loadingView.setVisibility(8);
        VideoCutBinding videoCutBinding = videoCutActivity.binding;
        if (videoCutBinding == null) {
            a3.h_2.g("binding");
            throw null;
        }
        int i = this.index;
        long j = videoCutActivity.videoDuration;
        MediaCutLayout mediaCutLayout = videoCutBinding.cutLayout;
        mediaCutLayout.videoDuration = j;
        long j2 = videoCutActivity.maxDuration;
        mediaCutLayout.maxDuration = j2;
        // The visible window never exceeds the video; e.g. 8000 ms video with 15000 ms max shows
        // 8000 ms.
        mediaCutLayout.visibleDuration = Math.min(j2, j);
        BitmapGridAdapter bitmapGridAdapter = new BitmapGridAdapter(i, this.endTime);
        ArrayList selectedFrames = this.selection.frames;
        ArrayList arrayList = bitmapGridAdapter.frames;
        // Replaces rather than appends frames, so a rerun shows no duplicates.
        arrayList.clear();
        arrayList.addAll(selectedFrames);
        // Notifies the adapter that its data changed.
        bitmapGridAdapter.a_3.b();
        VideoCutBinding videoCutBinding2 = videoCutActivity.binding;
        if (videoCutBinding2 == null) {
            a3.h_2.g("binding");
            throw null;
        }
        videoCutBinding2.cutLayout.setFrameAdapter(bitmapGridAdapter);
        VideoCutBinding videoCutBinding3 = videoCutActivity.binding;
        if (videoCutBinding3 == null) {
            a3.h_2.g("binding");
            throw null;
        }
        EmptyRunnable emptyRunnable = new EmptyRunnable();
        MediaCutLayout mediaCutLayout2 = videoCutBinding3.cutLayout;
        FrameSetupRunnable frameSetupRunnable = new FrameSetupRunnable(mediaCutLayout2, emptyRunnable, i);
        // Posted to frameList so frame setup runs after that view is laid out.
        mediaCutLayout2.frameList.post(frameSetupRunnable);
        // Initial selection starts at zero and spans the shorter of video and max length, e.g.
        // 20000 ms video with 15000 ms max gives 0 to 15000.
        videoCutActivity.startMs = 0L;
        videoCutActivity.endMs = Math.min(videoCutActivity.videoDuration, videoCutActivity.maxDuration);
        VideoCutBinding videoCutBinding4 = videoCutActivity.binding;
        if (videoCutBinding4 == null) {
            a3.h_2.g("binding");
            throw null;
        }
        String startText = VideoCutActivity.formatTime(videoCutActivity.startMs);
        videoCutBinding4.startTimeText.setText(startText);
        VideoCutBinding videoCutBinding5 = videoCutActivity.binding;
        if (videoCutBinding5 == null) {
            a3.h_2.g("binding");
            throw null;
        }
        String endText = VideoCutActivity.formatTime(videoCutActivity.endMs);
        videoCutBinding5.endTimeText.setText(endText);
        VideoCutBinding videoCutBinding6 = videoCutActivity.binding;
        if (videoCutBinding6 == null) {
            a3.h_2.g("binding");
            throw null;
        }
        videoCutBinding6.videoPlayer.seekTo(videoCutActivity.startMs);
        VideoCutBinding videoCutBinding7 = videoCutActivity.binding;
        if (videoCutBinding7 != null) {
            videoCutBinding7.cutLayout.updateProgress(videoCutActivity.startMs);
            return N2.i.a;
        }
        a3.h_2.g("binding");
        throw null;
    }
}
