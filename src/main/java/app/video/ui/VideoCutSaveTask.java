/*
 * Reports the outcome of a video cut on the cut screen. On success the output file is exposed
 * through a FileProvider content URI and returned as the activity result together with the chosen
 * startMs and endMs, and the screen finishes. On failure the loading view is hidden and a short
 * toast is shown while the screen stays open.
 */
package app.video.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dw.watchtools.ui.VideoCutActivity;

import com.dw.watchtools.databinding.VideoCutBinding;

import java.io.File;

public final class VideoCutSaveTask implements Runnable {
    public final boolean success;
    public final VideoCutActivity activity;
    public final File file;

    public VideoCutSaveTask(boolean success, VideoCutActivity videoCutActivity, File file) {
        this.success = success;
        this.activity = videoCutActivity;
        this.file = file;
    }

    @Override
    public final void run() {
        VideoCutActivity videoCutActivity = this.activity;
        File file = this.file;
        if (this.success) {
            // The authority is the package name plus ".fileprovider", which must match a provider
            // declared for this app or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(videoCutActivity, videoCutActivity.getPackageName() + ".fileprovider", file);
            // The receiver is granted read access to the content URI; the trim window travels
            // alongside as startMs and endMs.
            Intent intent = new Intent().setDataAndType(uri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra("startMs", videoCutActivity.startMs).putExtra("endMs", videoCutActivity.endMs);
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            // Putting the URI in the clip data as well lets the read grant reach receivers that
            // resolve grants through the clip.
            intent.setClipData(ClipData.newRawUri("video", uri));
            videoCutActivity.setResult(Activity.RESULT_OK, intent);
            VideoCutBinding binding = videoCutActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.loadingView.setVisibility(View.GONE);
            videoCutActivity.finish();
            return;
        }
        // The spinner goes too, so that the cut can be tried again.
        videoCutActivity.binding.loadingView.setVisibility(View.GONE);
        Toast.makeText(videoCutActivity, " \u88c1\u526a\u5931\u8d25... ", Toast.LENGTH_SHORT).show();
    }
}
