/*
 * FFmpeg completion callback for a trim job. It reports the outcome to an ExportCallback, then
 * removes the temporary source copy. Success passes true and the output path. Any other return
 * code passes false and a message holding the code and the session's failure stack trace.
 */
package app.media;

import app.video.ui.ExportCallback;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;

import kotlin.ResultKt;

public final class VideoTrimCallback implements FFmpegSessionCompleteCallback {
    public final ExportCallback callback;
    public final String outputPath;
    public final String tempPath;

    public VideoTrimCallback(
        ExportCallback callback,
        String outputPath,
        String tempPath) {
        this.callback = callback;
        this.outputPath = outputPath;
        this.tempPath = tempPath;
    }

    @Override
    public final void apply(FFmpegSession session) {
        ExportCallback callback = this.callback;
        String outputPath = this.outputPath;
        String tempPath = this.tempPath;
        ReturnCode returnCode = session.getReturnCode();
        if (ReturnCode.isSuccess(returnCode)) {
            callback.invoke(Boolean.TRUE, outputPath);
        } else {
            Boolean valueOf = Boolean.FALSE;
            String failStackTrace = session.getFailStackTrace();
            // A null stack trace is replaced by an empty string, so the message never shows
            // "null".
            callback.invoke(valueOf, "裁剪失败 code=" + returnCode + ", " + (failStackTrace == null ? "" : failStackTrace));
        }

        // Cleanup runs after the callback for both outcomes, and deletion errors are caught so
        // they cannot escape apply.
        try {
            File tmpFile = new File(tempPath);
            // Only the cache copy that DialConfigUtil.getFilePathFromUri makes of a content URI is temporary.
            if (tmpFile.getName().startsWith("ffkit_src_"))
                tmpFile.delete();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }
}
