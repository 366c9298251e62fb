/*
 * Runnable with two roles fixed by which constructor built it. Kind 1 forwards a first-frame
 * render callback to a VideoRendererEventListener. Kind 0 runs on the log writer thread and
 * appends one formatted line for a FileLoggingTree. For a log line, it derives the day from the
 * captured time, reopens the file when the day changes or the file is full, and deletes expired
 * log files once per day. It then writes the line and flushes at once at the line limit, or
 * otherwise schedules a single delayed flush.
 */
package logging;

import android.content.Context;
import android.util.Log;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class LogWriteTask implements Runnable {
    /**
     * 1 for the render callback and 0 for a log line; any value other than 1 takes the log path.
     */
    public final int kind;
    public final Object owner;
    /**
     * Render time for kind 1; for kind 0, the millisecond timestamp taken when log() was called.
     */
    public final long time;
    public final Object payload;

    public LogWriteTask(VideoRendererEventListener listener, Object output, long renderTime) {
        this.kind = 1;
        this.owner = listener;
        this.payload = output;
        this.time = renderTime;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 1:
                    ((VideoRendererEventListener) this.owner).onRenderedFirstFrame(this.payload, this.time);
                    return;
                default:
                    FileLoggingTree fileLoggingTree = (FileLoggingTree) this.owner;
                    String message = (String) this.payload;
                    // The day comes from the logged time, not the current time, so a line queued
                    // just before midnight still goes to the earlier day's file.
                    String day = fileLoggingTree.dayFormat.format(new Date(this.time));
                    boolean sameDay = Intrinsics.areEqual(day, fileLoggingTree.currentDay);
                    Context app = fileLoggingTree.app;
                    long maxFileSize = fileLoggingTree.maxFileSize;
                    // Opens a new file when the day changes or the current file is full.
                    rotate:
                    {
                        if (sameDay) {
                            File currentFile = fileLoggingTree.currentFile;
                            // A write stays on the current file only when the day is unchanged and
                            // the file is below 5 MiB; a missing file counts as length 0.
                            if ((currentFile != null ? currentFile.length() : 0L) < maxFileSize) {
                                break rotate;
                            }
                        }
                        Intrinsics.checkNotNull(day);
                        try {
                            // The old writer is flushed and closed before it is replaced; errors
                            // are ignored so that rotation still proceeds.
                            fileLoggingTree.flush();
                            BufferedWriter bufferedWriter = fileLoggingTree.writer;
                            if (bufferedWriter != null) {
                                bufferedWriter.close();
                            }
                        } catch (Exception unused) {
                        }
                        fileLoggingTree.currentDay = day;
                        // getExternalFilesDir(null) is the app-specific external files directory;
                        // mkdirs does nothing if "logs" already exists.
                        File logDir = new File(app.getExternalFilesDir((String) null), "logs");
                        logDir.mkdirs();
                        int index = 0;
                        File logFile;
                        // Picks the first name that is missing or under the size limit. For
                        // example, if app_<day>_<pid>.log is already 5 MiB, it tries
                        // app_<day>_<pid>.1.log, then .2, and so on. A reopened file of the same
                        // day and pid is appended to, not replaced.
                        while (true) {
                            int pid = fileLoggingTree.pid;
                            String fileName;
                            if (index == 0) {
                                fileName = "app_" + day + "_" + pid + ".log";
                            } else {
                                fileName = "app_" + day + "_" + pid + "." + index + ".log";
                            }
                            logFile = new File(logDir, fileName);
                            if (!logFile.exists() || logFile.length() < maxFileSize) {
                                break;
                            }
                            index++;
                        }
                        fileLoggingTree.currentFile = logFile;
                        // FileWriter in append mode keeps any existing content. An IOException
                        // here is not caught by the inner handlers and leaves run() through the
                        // outer catch.
                        fileLoggingTree.writer = new BufferedWriter(new FileWriter(fileLoggingTree.currentFile, true));
                        // The count restarts for the new writer.
                        fileLoggingTree.linesWritten = 0;
                    }
                    // Deletes expired log files at most once per day.
                    if (!Intrinsics.areEqual(fileLoggingTree.lastCleanupDay, day)) {
                        int days = fileLoggingTree.retentionDays;
                        if (days > 0) {
                            File logDir = new File(app.getExternalFilesDir((String) null), "logs");
                            // With 5 retention days the cutoff is now minus 5 × 24 × 3600000 =
                            // 432000000 ms. Casting to long first keeps the product in long
                            // arithmetic.
                            long cutoff = System.currentTimeMillis() - (((long) days) * 24 * 3600000);
                            // listFiles returns null if the directory cannot be read, in which
                            // case nothing is deleted. Every entry is checked, not only .log
                            // files.
                            File[] listFiles = logDir.listFiles();
                            if (listFiles != null) {
                                for (File oldFile : listFiles) {
                                    if (oldFile.lastModified() < cutoff) {
                                        try {
                                            oldFile.delete();
                                        } catch (Throwable th) {
                                            // A failure to delete is wrapped and discarded, so the
                                            // loop continues with the next file.
                                            ResultKt.createFailure(th);
                                        }
                                    }
                                }
                            }
                        }
                        // Recorded even when retention is zero or less, so the check runs at most
                        // once per day.
                        fileLoggingTree.lastCleanupDay = day;
                    }
                    try {
                        BufferedWriter bufferedWriter2 = fileLoggingTree.writer;
                        if (bufferedWriter2 != null) {
                            bufferedWriter2.write(message);
                            bufferedWriter2.newLine();
                            int count = fileLoggingTree.linesWritten + 1;
                            fileLoggingTree.linesWritten = count;
                            // At 200 lines the file is flushed immediately. Otherwise one flush is
                            // scheduled 1000 ms later, unless one is already pending.
                            if (count >= fileLoggingTree.maxLinesBeforeFlush) {
                                fileLoggingTree.flush();
                            } else if (!fileLoggingTree.rotationPending) {
                                fileLoggingTree.rotationPending = true;
                                fileLoggingTree.handler.postDelayed(new LogWorkerTask(fileLoggingTree, 1), fileLoggingTree.flushDelay);
                            }
                        }
                    } catch (Exception e) {
                        // A failed write is reported only to logcat; the line is lost and no
                        // exception escapes.
                        Log.e("FileLoggingTree", "write failed", e);
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows anything from the callback or from opening a file unchanged, including
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used by FileLoggingTree.log for one formatted line and the time it was logged.
     */
    public LogWriteTask(FileLoggingTree fileLoggingTree, long time, String line) {
        this.kind = 0;
        this.owner = fileLoggingTree;
        this.payload = line;
        this.time = time;
    }

    // Rethrows checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through unchecked; the
        // method never returns, and its return type only lets callers write "throw".
        throw (T) thrown;
    }
}
