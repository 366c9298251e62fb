package app.video.ui;

/**
 * Do-nothing callback for DispatchRunnable when nothing follows frame setup.
 */
public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
