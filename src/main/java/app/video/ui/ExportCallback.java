/*
 * Receives the result of a video trim as a success flag and a message, then hands the flag, the
 * activity and the output file to a VideoCutSaveTask run on the UI thread. The message must be
 * non-null but is not otherwise used.
 */
package app.video.ui;

import com.dw.watchtools.ui.VideoCutActivity;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ExportCallback implements Function2 {
    public final VideoCutActivity activity;
    public final File outputFile;

    public ExportCallback(VideoCutActivity videoCutActivity, File file) {
        this.activity = videoCutActivity;
        this.outputFile = file;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean success = ((Boolean) obj).booleanValue();
        String msg = (String) obj2;
        VideoCutActivity activity = this.activity;
        File output = this.outputFile;
        Intrinsics.checkNotNullParameter(msg, "msg");
        activity.runOnUiThread(new VideoCutSaveTask(success, activity, output));
        return Unit.INSTANCE;
    }
}
