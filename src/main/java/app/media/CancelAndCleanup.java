/*
 * Completion handler that stops an in-progress video job. It logs the source and temp paths,
 * cancels the FFmpeg session, then deletes the temp file and returns Unit.
 */
package app.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

import com.arthenica.ffmpegkit.FFmpegSession;

import java.io.File;

public final class CancelAndCleanup implements Function1<Throwable, Unit> {
    public final File sourceFile;
    public final File tempFile;
    public final FFmpegSession session;

    public CancelAndCleanup(File src, File tmp, FFmpegSession session) {
        this.sourceFile = src;
        this.tempFile = tmp;
        this.session = session;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        Timber.v("取消视频处理：" + sourceFile.getAbsolutePath() + "  tmp:" + tempFile.getAbsolutePath());
        // Errors from cancel are ignored so that the delete below still runs; an error from the
        // delete is caught as well.
        try {
            session.cancel();
        } catch (Throwable ignored) {
        }
        try {
            tempFile.delete();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
