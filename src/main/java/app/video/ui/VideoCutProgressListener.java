/*
 * Keeps the cut screen's preview in step with the cut layout's progress marker: the preview seeks
 * to the reported position both while the marker moves and when it settles.
 */
package app.video.ui;

import kotlin.jvm.internal.Intrinsics;

import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.view.MediaCutLayout;

import com.dw.watchtools.databinding.VideoCutBinding;

public final class VideoCutProgressListener implements MediaCutLayout.OnProgressChangedListener {
    public final VideoCutActivity activity;

    public VideoCutProgressListener(VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override
    public final void onProgressChanging(long progress) {
        VideoCutBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Seeking on every change lets the preview follow a drag; it throws if the binding is not
        // yet set.
        binding.preview.seekTo(progress);
    }

    @Override
    public final void onProgressChanged(long progress) {
        VideoCutBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.preview.seekTo(progress);
    }
}
