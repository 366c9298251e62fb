/*
 * Task run on the log writer thread with two behaviours chosen by kind. Kind 0 is the shutdown
 * posted by close(): it flushes, closes the writer and quits the thread. Any other kind is the
 * delayed flush scheduled after a write.
 */
package logging;

import java.io.BufferedWriter;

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
                fileLoggingTree.flush();
                try {
                    BufferedWriter bufferedWriter = fileLoggingTree.writer;
                    if (bufferedWriter != null) {
                        bufferedWriter.close();
                    }
                } catch (Exception unused) {
                }
                // quitSafely lets messages already due run, then stops the looper; tasks posted
                // afterwards are not run.
                fileLoggingTree.writerThread.quitSafely();
                return;
            default:
                // Cleared first so that the next write can schedule another delayed flush.
                this.tree.rotationPending = false;
                this.tree.flush();
                return;
        }
    }
}
