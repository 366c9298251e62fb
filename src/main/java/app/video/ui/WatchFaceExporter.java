/*
 * Coroutine body that exports a dial and yields a Boolean. It writes apkFile to
 * dial_res_<name>.apk in internal storage and copies that to <name>.jar under the shared external
 * storage directory. If that copy fails, it copies to the app's own external files directory
 * instead, and the copy is indexed by the media scanner. On success it broadcasts the dial id to
 * the launcher, and on both the success and no-jar paths the staging .apk and the outputFile tree
 * are deleted.
 */
package app.video.ui;

import timber.log.Timber;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import java.io.File;

import apk.FileUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Exports the APK as a .jar into the DwDials directory, falling back to the app's external files directory, and notifies the launcher. */
public final class WatchFaceExporter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final WatchFaceVideoWorkspaceActivity activity;
    public final File apkFile;
    public final String name;
    public final File outputFile;

    public WatchFaceExporter(WatchFaceVideoWorkspaceActivity activity, String name, File apkFile, File outputFile, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.name = name;
        this.apkFile = apkFile;
        this.outputFile = outputFile;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WatchFaceExporter(activity, name, apkFile, outputFile, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        return ((WatchFaceExporter) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        WatchFaceVideoWorkspaceActivity activity = this.activity;
        String name = this.name;
        File resFile = new File(activity.getFilesDir(), "dial_res_" + name + ".apk");
        FileUtils.writeApk(activity, apkFile, resFile);
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File dialsDir = new File(externalStorageDirectory, "DwDials");
        // The mkdirs result is not checked. If the copy then throws, that is caught below and
        // leads to the fallback.
        dialsDir.mkdirs();
        File jarFile = new File(dialsDir, name.concat(".jar"));
        Object exported = jarFile;
        try {
            WatchFaceVideoWorkspaceActivity.copyFile(resFile, jarFile);
            // Any throw from the media scan is also inside the try, so it counts as a failed
            // export to this location.
            MediaScannerConnection.scanFile(activity, new String[]{jarFile.getAbsolutePath()}, null, null);
        } catch (Throwable e) {
            // The exception is kept as a Result.Failure instead of propagating, so the check below
            // can switch to the fallback location.
            exported = ResultKt.createFailure(e);
        }
        if (exported instanceof Result.Failure) {
            // Fall back to the app's own external files directory
            File externalFilesDir = activity.getExternalFilesDir("DwDials");
            // getExternalFilesDir returns null when external storage is not available; the export
            // then has no jar.
            if (externalFilesDir != null) {
                externalFilesDir.mkdirs();
                File fallbackJar = new File(externalFilesDir, name.concat(".jar"));
                Object fallback = fallbackJar;
                try {
                    WatchFaceVideoWorkspaceActivity.copyFile(resFile, fallbackJar);
                    MediaScannerConnection.scanFile(activity, new String[]{fallbackJar.getAbsolutePath()}, null, null);
                } catch (Throwable e) {
                    fallback = ResultKt.createFailure(e);
                }
                // A null here means both locations failed; the export then fails below.
                exported = (File) (fallback instanceof Result.Failure ? null : fallback);
            } else {
                exported = null;
            }
        }
        File exportedJar = (File) exported;
        Timber.d("exportedJar = " + (exportedJar != null ? exportedJar.getAbsolutePath() : null));
        if (exportedJar == null) {
            // No jar for the launcher: the staging copies go and the export fails, with no broadcast.
            resFile.delete();
            FilesKt.deleteRecursively(outputFile);
            throw new IllegalStateException("dial " + name + " could not be exported");
        }
        // The broadcast is sent only when a jar exists, and setPackage limits delivery to that one
        // receiving app.
        Intent intent = new Intent("com.timuen.action.watchface.update");
        intent.setPackage("com.dw.launcher");
        // name must parse as a decimal long, such as "1024". Any other name makes parseLong throw
        // NumberFormatException after the jar is written, and the staging files are then not
        // deleted.
        intent.putExtra("extra_data", Long.parseLong(name));
        activity.sendBroadcast(intent);
        resFile.delete();
        // The result is true only when nothing of the outputFile tree remains, and this Boolean
        // becomes the coroutine's result.
        return FilesKt.deleteRecursively(outputFile);
    }

}
