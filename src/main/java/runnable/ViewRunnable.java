package runnable;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.view.ViewKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Work posted on a view's queue. Kind 4 saves what the view shows as thumb.png in the given folder,
 * the preview image of an exported dial.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;
    public final File dir;

    public ViewRunnable(View view, int kind, File dir) {
        this.view = view;
        this.kind = kind;
        this.dir = dir;
    }

    @Override
    public void run() {
        // drawToBitmap throws if the view has not been laid out yet.
        Bitmap bitmap = ViewKt.drawToBitmap(view, Bitmap.Config.ARGB_8888);
        // Any earlier thumb.png in the folder is overwritten. An IOException is rethrown
        // unchecked, because run cannot throw checked ones.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "thumb.png"))) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
