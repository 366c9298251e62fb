package app.video.ui;

import kotlin.Result;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.io.FilesKt;
import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import java.io.File;

import apk.FileUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.StringFormats;

/**
 * Coroutine body that writes the dial resource to private storage, copies it out as a .jar,
 * notifies the launcher, then deletes the private copy. Returns a file result wrapping outputFile,
 * not the exported jar.
 */
public final class ExportDialJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceWorkspaceActivity activity;
    public final String packNameId;
    public final File apkFile;
    public final File outputFile;

    public ExportDialJob(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, String packNameId, File file, File file2, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.packNameId = packNameId;
        this.apkFile = file;
        this.outputFile = file2;
    }

    /** The form the export uses: run in place on the caller's dispatcher. */
    public ExportDialJob(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, String str, File file, File file2) {
        this(watchFaceWorkspaceActivity, str, file, file2, null);
    }

    public final Object execute() {
        return invoke(null, null);
    }

    /** The coroutine machinery's create, in its own argument order. */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return create(continuation, obj);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        return new ExportDialJob(this.activity, this.packNameId, this.apkFile, this.outputFile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ExportDialJob) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        ResultKt.throwOnFailure(obj);
        // The staging copy lives in internal files and is deleted near the end, so a second export
        // of the same packNameId overwrites it.
        File file = new File(this.activity.getFilesDir(), StringFormats.appendToString(new StringBuilder("dial_res_"), this.packNameId, ".apk"));
        FileUtils.writeApk(this.activity, this.apkFile, file);
        // First try the shared external "DwDials" folder; mkdirs is harmless if it already exists.
        File file2 = new File(Environment.getExternalStorageDirectory(), "DwDials");
        file2.mkdirs();
        File file3 = new File(file2, this.packNameId.concat(".jar"));
        WatchFaceWorkspaceActivity watchFaceWorkspaceActivity = this.activity;
        try {
            // Any Throwable from the copy or scan is caught as a failure result so the fallback
            // below can run instead of aborting.
            WatchFaceWorkspaceActivity.copyFile(file, file3);
            MediaScannerConnection.scanFile(watchFaceWorkspaceActivity, new String[]{file3.getAbsolutePath()}, null, null);
            result = file3;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Falls back to the app-specific external directory when the shared one cannot be written.
        if (result instanceof Result.Failure) {
            Context context = this.activity;
            // getExternalFilesDir returns null when external storage is unavailable; then no
            // export path exists and the result becomes null.
            File externalFilesDir = context.getExternalFilesDir("DwDials");
            if (externalFilesDir != null) {
                externalFilesDir.mkdirs();
            } else {
                externalFilesDir = null;
            }
            if (externalFilesDir != null) {
                File file4 = new File(externalFilesDir, this.packNameId.concat(".jar"));
                WatchFaceWorkspaceActivity watchFaceWorkspaceActivity2 = this.activity;
                try {
                    WatchFaceWorkspaceActivity.copyFile(file, file4);
                    MediaScannerConnection.scanFile(watchFaceWorkspaceActivity2, new String[]{file4.getAbsolutePath()}, null, null);
                    result = file4;
                } catch (Throwable th2) {
                    result = ResultKt.createFailure(th2);
                }
                // A second failure is turned into null so the cast below yields either a File or
                // null.
                if (result instanceof Failure) {
                    result = null;
                }
                result = (File) result;
            } else {
                result = null;
            }
        }
        File file5 = (File) result;
        Timber.d(StringFormats.concat("exportedJar = ", file5 != null ? file5.getAbsolutePath() : null));
        if (file5 == null) {
            // Both export locations failed: the staging copies go and the export fails, with no
            // broadcast.
            file.delete();
            FilesKt.deleteRecursively(this.outputFile);
            throw new IllegalStateException("dial " + this.packNameId + " could not be exported");
        }
        Intent intent = new Intent("com.timuen.action.watchface.update");
        intent.setPackage("com.dw.launcher");
        // packNameId must be a decimal long; a non-numeric id throws NumberFormatException here,
        // after the export but before the staging file is deleted.
        intent.putExtra("extra_data", Long.parseLong(this.packNameId));
        this.activity.sendBroadcast(intent);
        file.delete();
        File outputFile = this.outputFile;
        return Boolean.valueOf(FilesKt.deleteRecursively(outputFile));
    }
}
