/*
 * Timber tree that writes log lines at info level or above to per-day files in the app's external
 * "logs" directory. Callers format each line on their own thread in log(), then post a
 * LogWriteTask to a dedicated "log-writer" HandlerThread. On that thread the task opens or rotates
 * the file, deletes expired files and appends the line. Flushing happens after 200 lines or
 * through one delayed LogWorkerTask. The writer, current file, day and counters are updated by
 * these posted tasks. close() queues a final task behind any pending writes.
 */
package logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dw.watchtools.App;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class FileLoggingTree extends Timber.Tree implements Closeable {
    public final App app;
    /**
     * Null until the first write task opens a file; it then points at the file the writer appends
     * to.
     */
    public File currentFile;
    /**
     * Starts empty, so the first write never matches a formatted day and always opens a file.
     */
    public String currentDay;
    public final SimpleDateFormat dayFormat;
    /**
     * Delay in milliseconds before a scheduled flush runs.
     */
    public final long flushDelay;
    public final Handler handler;
    public final int maxLinesBeforeFlush;
    /**
     * 5242880 bytes is 5 × 1024 × 1024 (5 MiB); a file at or above this size makes the next write
     * move on to a numbered sibling file.
     */
    public final long maxFileSize;
    public final int minLevel;
    /**
     * Lines appended since the last flush; flush() resets it to zero.
     */
    public int linesWritten;
    public String lastCleanupDay;
    public final int pid;
    /**
     * True while a delayed flush task is queued, so each burst of writes schedules at most one.
     */
    public boolean rotationPending;
    public final int retentionDays;
    public final SimpleDateFormat timeFormat;
    public BufferedWriter writer;
    public final HandlerThread writerThread;

    public FileLoggingTree(App app) {
        this.app = app;
        this.minLevel = Log.INFO;
        this.retentionDays = 5;
        this.maxFileSize = 5242880;
        this.flushDelay = 1000;
        this.maxLinesBeforeFlush = 200;
        this.dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        HandlerThread handlerThread = new HandlerThread("log-writer");
        // The thread must be started before getLooper(), which returns null for a thread that has
        // not started.
        handlerThread.start();
        this.writerThread = handlerThread;
        this.handler = new Handler(handlerThread.getLooper());
        this.currentDay = "";
        this.lastCleanupDay = "";
        // The process id is part of every file name, so separate processes on the same day write
        // separate files.
        this.pid = android.os.Process.myPid();
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        // Only tag, priority and message are forwarded; the throwable argument is not passed on.
        log(tag, priority, message);
    }

    // Synchronized: threads log at once, and the shared SimpleDateFormat is not thread-safe.
    public final synchronized void log(String tag, int priority, String message) {
        String level;
        Intrinsics.checkNotNullParameter(message, "message");
        // Lines below minLevel (info) are dropped; unknown priorities are shown as their number.
        if (priority >= this.minLevel) {
            // The time is taken here, on the caller's thread, so both the timestamp and the day
            // the line is filed under reflect the call rather than when the writer thread gets to
            // it.
            long currentTimeMillis = System.currentTimeMillis();
            String time = this.timeFormat.format(new Date(currentTimeMillis));
            if (priority == Log.VERBOSE) {
                level = "V";
            } else if (priority == Log.DEBUG) {
                level = "D";
            } else if (priority == Log.INFO) {
                level = "I";
            } else if (priority == Log.WARN) {
                level = "W";
            } else if (priority == Log.ERROR) {
                level = "E";
            } else if (priority != Log.ASSERT) {
                level = String.valueOf(priority);
            } else {
                level = "A";
            }
            if (tag == null) {
                tag = "NoTag";
            }
            // For example, a warning with a null tag becomes "<timestamp> W/NoTag: <message>".
            String line = time + ' ' + level + '/' + tag + ": " + message;
            Intrinsics.checkNotNullExpressionValue(line, "toString(...)");
            // All file I/O runs on the writer thread, in the order the lines were posted.
            this.handler.post(new LogWriteTask(this, currentTimeMillis, line));
        }
    }

    @Override
    public final void close() {
        // Posting instead of closing directly lets every line already queued be written before the
        // writer is closed.
        this.handler.post(new LogWorkerTask(this, 0));
    }

    /**
     * Runs on the writer thread from the posted tasks. Flush errors are ignored, and the counter
     * is reset even when flushing fails.
     */
    public final void flush() {
        try {
            BufferedWriter bufferedWriter = this.writer;
            if (bufferedWriter != null) {
                bufferedWriter.flush();
            }
        } catch (Exception unused) {
        }
        this.linesWritten = 0;
    }
}
