package app.video.ui;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.VideoEditActivity;

import kotlin.text.StringsKt;
import watchface.model.Asset;
import watchface.model.Content;
import watchface.model.ImageSource;

/**
 * One click listener for three buttons, chosen by mode: 0 opens the cutter, 1 confirms, anything
 * else runs k().a().
 */
public final class VideoEditClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoEditActivity activity;

    public VideoEditClickListener(VideoEditActivity videoEditActivity, int mode) {
        this.mode = mode;
        this.activity = videoEditActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageSource imageSource;
        Content content;
        switch (this.mode) {
            case 0:
                VideoEditActivity videoEditActivity = this.activity;
                imageSource = videoEditActivity.mediaSource;
                // Only Content sources can be cut; null or Asset does nothing and any other
                // subtype throws.
                if (!(imageSource instanceof Content)) {
                    if (imageSource == null || (imageSource instanceof Asset)) {
                        return;
                    }
                    throw new NoWhenBranchMatchedException();
                }
                // Flag 1 passes read permission on the URI to the cutter.
                Intent intentAddFlags = new Intent(videoEditActivity, (Class<?>) VideoCutActivity.class).putExtra("videoUri", ((Content) imageSource).getUri()).addFlags(1);
                Intrinsics.checkNotNullExpressionValue(intentAddFlags, "addFlags(...)");
                videoEditActivity.getPickVideoLauncher().launch(intentAddFlags);
                break;
            case 1:
                VideoEditActivity videoEditActivity2 = this.activity;
                // A trimmed result takes priority over the original picked source.
                Uri uri = videoEditActivity2.resultUri;
                if (uri == null) {
                    ImageSource imageSource2 = videoEditActivity2.mediaSource;
                    if (imageSource2 instanceof Content) {
                        content = (Content) imageSource2;
                    } else {
                        content = null;
                    }
                    uri = content != null ? content.getUri() : null;
                }
                if (uri != null) {
                    // Duration stays 0 if metadata cannot be read, so an unreadable file passes
                    // the length check.
                    long j = 0;
                    // The retriever is released on leaving the block, even when the source or its
                    // metadata cannot be read.
                    try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
                        mediaMetadataRetriever.setDataSource(videoEditActivity2, uri);
                        // Key 9 is METADATA_KEY_DURATION, in milliseconds.
                        String strExtractMetadata = mediaMetadataRetriever.extractMetadata(9);
                        long jLongValue = 0;
                        if (strExtractMetadata != null) {
                            // Non-numeric duration text yields null and leaves the duration at 0.
                            Long lG0 = StringsKt.toLongOrNull(strExtractMetadata);
                            if (lG0 != null) {
                                jLongValue = lG0.longValue();
                            }
                        }
                        j = jLongValue;
                    } catch (Throwable unused) {
                    }
                    // Longer than allowed: stay on screen with a message instead of returning it.
                    if (j > videoEditActivity2.maxDurationMs) {
                        Toast.makeText(videoEditActivity2, videoEditActivity2.getString(2131886349), 0).show();
                    } else {
                        Intent iAddFlags = new Intent().setDataAndType(uri, "video/mp4").addFlags(1);
                        Intrinsics.checkNotNullExpressionValue(iAddFlags, "addFlags(...)");
                        videoEditActivity2.setResult(-1, iAddFlags);
                        videoEditActivity2.finish();
                    }
                }
                break;
            default:
                VideoEditActivity videoEditActivity3 = this.activity;
                videoEditActivity3.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
