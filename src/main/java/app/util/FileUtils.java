package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * The dial packer under the name the video export calls it by; apk.FileUtils does the packing. The
 * permission check is AndroidX's, under the name the home screen calls it by.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Packs every file under srcDir into the dial package target. */
    public static void copyFile(Context context, File srcDir, File target) {
        apk.FileUtils.writeApk(context, srcDir, target);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
