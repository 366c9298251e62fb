package logging;

import java.io.BufferedWriter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writer-thread task: kind 0 flushes, closes and stops the thread; other kinds run the scheduled
 * delayed flush.
 */
public final class LogWorkerTask implements Runnable {
    public final int kind;
    public final FileLoggingTree tree;

    public LogWorkerTask(FileLoggingTree fileLoggingTree, int kind) {
        this.kind = kind;
        this.tree = fileLoggingTree;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FileLoggingTree fileLoggingTree = this.tree;
                Intrinsics.checkNotNullParameter(fileLoggingTree, "this$0");
                fileLoggingTree.flush();
                try {
                    BufferedWriter bufferedWriter = fileLoggingTree.writer;
                    if (bufferedWriter != null) {
                        bufferedWriter.close();
                    }
                } catch (Exception unused) {
                }
                // quitSafely lets already queued writes finish before the thread stops.
                fileLoggingTree.writerThread.quitSafely();
                return;
            default:
                FileLoggingTree fileLoggingTree2 = this.tree;
                Intrinsics.checkNotNullParameter(fileLoggingTree2, "this$0");
                // Clearing the flag first lets the next write schedule a new delayed flush.
                fileLoggingTree2.rotationPending = false;
                fileLoggingTree2.flush();
                return;
        }
    }
}
