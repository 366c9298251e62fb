package apk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;

/**
 * Packs a dial's resource folder into the dial package, a zip archive that the watch launcher loads.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Writes every file under srcDir into the archive apk, each named by its path inside srcDir. */
    public static void writeApk(Context context, File srcDir, File apk) {
        // Closing the stream in try-with-resources finishes the archive and writes its central
        // directory; an archive left unclosed cannot be read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // An empty prefix gives files at the top of srcDir their bare names.
            add(zip, srcDir, "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is no directory or cannot be listed; nothing is added.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder adds its name and "/" to the entry names, so srcDir/video/bg.mp4
                // becomes "video/bg.mp4". An empty folder adds no entry.
                add(zip, file, prefix + file.getName() + "/");
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                ByteStreamsKt.copyTo(in, zip, 8192);
            }
            zip.closeEntry();
        }
    }
}
