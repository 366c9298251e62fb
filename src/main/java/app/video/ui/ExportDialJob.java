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
 * notifies the launcher, then deletes the private copy. Returns whether outputFile was fully
 * deleted, not the exported jar.
 */
public final class ExportDialJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceWorkspaceActivity activity;
    public final String packNameId;
    public final File apkFile;
    public final File outputFile;

    public ExportDialJob(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, String packNameId, File apkFile, File outputFile, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.packNameId = packNameId;
        this.apkFile = apkFile;
        this.outputFile = outputFile;
    }

    /** The form the export uses: run in place on the caller's dispatcher. */
    public ExportDialJob(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, String packNameId, File apkFile, File outputFile) {
        this(watchFaceWorkspaceActivity, packNameId, apkFile, outputFile, null);
    }

    public final Object execute() {
        return invoke(null, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportDialJob(this.activity, this.packNameId, this.apkFile, this.outputFile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ExportDialJob) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        ResultKt.throwOnFailure(obj);
        // The staging copy lives in internal files and is deleted near the end, so a second export
        // of the same packNameId overwrites it.
        File resFile = new File(this.activity.getFilesDir(), StringFormats.appendToString(new StringBuilder("dial_res_"), this.packNameId, ".apk"));
        FileUtils.writeApk(this.activity, this.apkFile, resFile);
        // First try the shared external "DwDials" folder; mkdirs is harmless if it already exists.
        File dialsDir = new File(Environment.getExternalStorageDirectory(), "DwDials");
        dialsDir.mkdirs();
        File jarFile = new File(dialsDir, this.packNameId.concat(".jar"));
        try {
            // Any Throwable from the copy or scan is caught as a failure result so the fallback
            // below can run instead of aborting.
            WatchFaceWorkspaceActivity.copyFile(resFile, jarFile);
            MediaScannerConnection.scanFile(activity, new String[]{jarFile.getAbsolutePath()}, null, null);
            result = jarFile;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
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
                File fallbackJar = new File(externalFilesDir, this.packNameId.concat(".jar"));
                try {
                    WatchFaceWorkspaceActivity.copyFile(resFile, fallbackJar);
                    MediaScannerConnection.scanFile(activity, new String[]{fallbackJar.getAbsolutePath()}, null, null);
                    result = fallbackJar;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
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
        File exportedJar = (File) result;
        Timber.d(StringFormats.concat("exportedJar = ", exportedJar != null ? exportedJar.getAbsolutePath() : null));
        if (exportedJar == null) {
            // Both export locations failed: the staging copies go and the export fails, with no
            // broadcast.
            resFile.delete();
            FilesKt.deleteRecursively(this.outputFile);
            throw new IllegalStateException("dial " + this.packNameId + " could not be exported");
        }
        Intent intent = new Intent("com.timuen.action.watchface.update");
        intent.setPackage("com.dw.launcher");
        // packNameId must be a decimal long; a non-numeric id throws NumberFormatException here,
        // after the export but before the staging resFile is deleted.
        intent.putExtra("extra_data", Long.parseLong(this.packNameId));
        this.activity.sendBroadcast(intent);
        resFile.delete();
        return Boolean.valueOf(FilesKt.deleteRecursively(this.outputFile));
    }
}
