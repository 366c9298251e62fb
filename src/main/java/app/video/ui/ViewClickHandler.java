/*
 * Handles view clicks for three screens, chosen by kind: 0 opens the video workspace, 1 opens the
 * sticker workspace, and any other kind exports the selected range of the cut screen's video. The
 * export builds an FFmpeg command that trims the range, scales and crops it to the device screen,
 * and encodes it as H.264. It runs that command asynchronously, with an ExportCallback that
 * reports the outcome on the UI thread.
 */
package app.video.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.dw.watchtools.R;
import com.dw.watchtools.ui.MainActivity;
import com.dw.watchtools.ui.VideoCutActivity;
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import app.media.DialConfigUtil;
import app.media.VideoTrimCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringFormats;
import watchface.model.Content;
import watchface.model.ImageSource;

public final class ViewClickHandler implements Function1 {
    public final int kind;
    public final AppCompatActivity owner;

    public ViewClickHandler(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.owner = appCompatActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AppCompatActivity appCompatActivity = this.owner;
        switch (this.kind) {
            case 0:
                View videoButton = (View) obj;
                Intrinsics.checkNotNullParameter(videoButton, "it");
                appCompatActivity.startActivity(new Intent(appCompatActivity, (Class<?>) WatchFaceVideoWorkspaceActivity.class));
                return unit;
            case 1:
                View stickerButton = (View) obj;
                Intrinsics.checkNotNullParameter(stickerButton, "it");
                appCompatActivity.startActivity(new Intent(appCompatActivity, (Class<?>) WatchFaceWorkspaceActivity.class));
                return unit;
            default:
                View confirmButton = (View) obj;
                // The default kind requires the owner to be a VideoCutActivity; any other owner
                // fails this cast.
                VideoCutActivity videoCutActivity = (VideoCutActivity) appCompatActivity;
                Intrinsics.checkNotNullParameter(confirmButton, "it");
                ImageSource imageSource = videoCutActivity.mediaSource;
                Content content = imageSource instanceof Content ? (Content) imageSource : null;
                if (content != null) {
                    Uri uri = content.getUri();
                    // Nothing happens unless the source is a Content with a URI and the range has
                    // positive length; an empty or reversed range, such as 3000 to 3000 ms, is
                    // ignored without feedback.
                    if (uri != null && videoCutActivity.endMs > videoCutActivity.startMs) {
                        String exportText = videoCutActivity.getString(R.string.video_export);
                        Intrinsics.checkNotNullExpressionValue(exportText, "getString(...)");
                        videoCutActivity.showProgress(exportText);
                        // The timestamp in the name gives each export its own file in the app's
                        // movies directory.
                        File file = new File(videoCutActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "cut_" + System.currentTimeMillis() + ".mp4");
                        long start = videoCutActivity.startMs;
                        long end = videoCutActivity.endMs;
                        int widthPixels = videoCutActivity.getResources().getDisplayMetrics().widthPixels;
                        int heightPixels = videoCutActivity.getResources().getDisplayMetrics().heightPixels;
                        String absolutePath = file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                        ExportCallback exportCallback = new ExportCallback(videoCutActivity, file);
                        String sourcePath = DialConfigUtil.getFilePathFromUri(videoCutActivity, uri);
                        // If the URI cannot be turned into a file path, the callback is told of
                        // the failure at once and no FFmpeg job starts.
                        if (sourcePath == null) {
                            exportCallback.invoke(Boolean.FALSE, "读取源文件失败");
                            break;
                        } else {
                            double startSeconds = start / 1000.0d;
                            // Example: a range of 1500 to 4250 ms gives a start of 1.5 s and a
                            // duration of 2.75 s, written below as "1.500" and "2.750".
                            double durationSeconds = (end - start) / 1000.0d;
                            // Scaling with force_original_aspect_ratio=increase, then cropping to
                            // the same size, fills the whole screen by trimming the overflow
                            // instead of adding borders; on a 480 by 480 screen this reads
                            // scale=480:480:...,crop=480:480.
                            String videoFilter = StringFormats.concat("-vf ", DialConfigUtil.quote(StringFormats.newBuilder("scale=", widthPixels, ":", heightPixels, ":force_original_aspect_ratio=increase,crop=").append(widthPixels).append(":").append(heightPixels).toString() + ",setsar=1,format=yuv420p"));
                            // The condition compares null with true, so it is false and the audio
                            // is re-encoded as AAC at 128k rather than dropped.
                            String audioArgs = Intrinsics.areEqual(null, Boolean.TRUE) ? "-an" : "-c:a aac -b:a 128k";
                            String quotedSource = DialConfigUtil.quote(sourcePath);
                            // Locale.US keeps a dot as the decimal separator, which the -ss and -t
                            // values need.
                            Locale locale = Locale.US;
                            String startText = String.format(locale, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(startSeconds)}, 1));
                            String durationText = String.format(locale, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(durationSeconds)}, 1));
                            String quotedOutput = DialConfigUtil.quote(absolutePath);
                            StringBuilder sb = new StringBuilder("-y -i ");
                            sb.append(quotedSource);
                            // Placing -ss after -i makes FFmpeg decode up to the start point,
                            // which is slower but cuts at the exact time.
                            sb.append(" -ss ");
                            sb.append(startText);
                            sb.append(" -t ");
                            StringFormats.appendAll(sb, durationText, " ", videoFilter, "  -c:v libx264 -preset veryfast -crf 26 -pix_fmt yuv420p ");
                            sb.append(audioArgs);
                            sb.append(" -movflags +faststart ");
                            sb.append(quotedOutput);
                            // The call returns at once; the outcome reaches the callback later
                            // through VideoTrimCallback, which also receives the output and source
                            // paths.
                            FFmpegKit.executeAsync(sb.toString(), new VideoTrimCallback(exportCallback, absolutePath, sourcePath));
                            break;
                        }
                    }
                }
                break;
        }
        return unit;
    }
}
