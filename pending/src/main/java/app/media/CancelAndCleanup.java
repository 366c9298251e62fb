package app.media;

import logging.AppLog;

import com.arthenica.ffmpegkit.FFmpegSession;

import java.io.File;

/**
 * Cancellation handler: logs the source and temp paths, stops the FFmpeg session and deletes the
 * temp file.
 */
public final class CancelAndCleanup implements Z2.l_2 {
    public final File sourceFile;
    public final File tempFile;
    public final FFmpegSession session;

    public CancelAndCleanup(File src, File tmp, FFmpegSession session) {
        this.sourceFile = src;
        this.tempFile = tmp;
        this.session = session;
    }

    @Override
    public final Object b(Object arg) {
        Throwable cause = (Throwable) arg;
        AppLog.logTree.v("取消视频处理：" + sourceFile.getAbsolutePath() + "  tmp:" + tempFile.getAbsolutePath());
        // A failure while cancelling is swallowed so the temp file is still deleted afterwards.
        try {
            session.cancel();
        } catch (Throwable ignored) {
        }
        try {
            tempFile.delete();
        } catch (Throwable e) {
            android.support.v4.media.session.b_2.t(e);
        }
        return N2.i.a;
    }

}
