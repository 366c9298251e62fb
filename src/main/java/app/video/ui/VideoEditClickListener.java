/*
 * Handles the video editor's buttons, with one listener per mode. Mode 0 opens VideoCutActivity on
 * the current content video through the activity's pick-video launcher. Mode 1 confirms the edit
 * by returning the cut result, or else the original content video, as the activity result,
 * provided its duration fits. Any other mode acts as a back press.
 */
package app.video.ui;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.VideoEditActivity;

import kotlin.text.StringsKt;
import watchface.model.Asset;
import watchface.model.Content;
import watchface.model.ImageSource;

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
                imageSource = activity.mediaSource;
                // Only a Content source can be cut. With no source or an Asset source the click
                // does nothing, and any other source type throws NoWhenBranchMatchedException.
                if (!(imageSource instanceof Content)) {
                    if (imageSource == null || (imageSource instanceof Asset)) {
                        return;
                    }
                    throw new NoWhenBranchMatchedException();
                }
                // The cutter is granted read access to the URI.
                Intent cutIntent = new Intent(activity, (Class<?>) VideoCutActivity.class).putExtra("videoUri", ((Content) imageSource).getUri()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intrinsics.checkNotNullExpressionValue(cutIntent, "addFlags(...)");
                activity.getPickVideoLauncher().launch(cutIntent);
                break;
            case 1:
                // A cut result, when present, takes precedence over the originally picked video.
                Uri uri = activity.resultUri;
                if (uri == null) {
                    ImageSource source = activity.mediaSource;
                    if (source instanceof Content) {
                        content = (Content) source;
                    } else {
                        content = null;
                    }
                    uri = content != null ? content.getUri() : null;
                }
                // With neither a cut result nor a content source there is nothing to return, and
                // the click is ignored.
                if (uri != null) {
                    long durationMs = 0;
                    // The retriever is released on leaving the block, even when the source or its
                    // metadata cannot be read.
                    try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                        retriever.setDataSource(activity, uri);
                        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long parsedMs = 0;
                        if (durationText != null) {
                            Long parsed = StringsKt.toLongOrNull(durationText);
                            if (parsed != null) {
                                parsedMs = parsed.longValue();
                            }
                        }
                        // Missing or non-numeric duration metadata leaves the duration at 0.
                        durationMs = parsedMs;
                    } catch (Throwable unused) {
                    }
                    // A duration left at 0 by a failed read passes this check. For example, with
                    // maxDurationMs at 15000, a reported 20000 ms shows the too-long toast and
                    // keeps the editor open, while 12000 ms returns the URI and finishes.
                    if (durationMs > activity.maxDurationMs) {
                        Toast.makeText(activity, activity.getString(R.string.video_too_long), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent result = new Intent().setDataAndType(uri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intrinsics.checkNotNullExpressionValue(result, "addFlags(...)");
                        activity.setResult(Activity.RESULT_OK, result);
                        activity.finish();
                    }
                }
                break;
            default:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
