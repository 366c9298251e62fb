/*
 * Writes thumb.png into the given directory from the live preview. The supplied bitmap is
 * centre-cropped to the preview's pixel size and shown as the background image, and the overlay
 * and video player are hidden. The preview view is then drawn to a bitmap and saved as PNG. A
 * finally block restores the old background drawable, the overlay and the player's saved
 * visibility, and invoke() runs a fresh copy made by create().
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewKt;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Draws the bitmap centre-cropped into the preview area and saves a snapshot of the preview as thumb.png. */
public final class ThumbnailCapture extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WatchFaceVideoWorkspaceActivity activity;
    public final File thumbnailDir;
    public final Bitmap bitmap;

    public ThumbnailCapture(WatchFaceVideoWorkspaceActivity activity, Bitmap bitmap, File thumbnailDir, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.bitmap = bitmap;
        this.thumbnailDir = thumbnailDir;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ThumbnailCapture(activity, bitmap, thumbnailDir, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ThumbnailCapture) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            WatchFaceVideoWorkspaceActivity activity = this.activity;
            // Saved before the background is swapped, so the finally block can put it back.
            Drawable drawable = ((ImageView) activity.binding.backgroundImage).getDrawable();
            // The player's visibility is saved rather than forced to VISIBLE afterwards, so a
            // player that was hidden or gone stays that way.
            int visibility = activity.binding.player.getVisibility();
            int width = activity.binding.previewRoot.getWidth();
            // Clamped to at least 1 because Bitmap.createBitmap throws for a zero or negative
            // size, which is what a preview not yet laid out reports.
            if (width < 1) {
                width = 1;
            }
            int height = activity.binding.previewRoot.getHeight();
            if (height < 1) {
                height = 1;
            }
            // Scale the bitmap so that it covers the preview area and centre it
            Bitmap bitmap = this.bitmap;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            float targetWidth = width;
            float targetHeight = height;
            // The larger ratio makes the scaled bitmap cover both dimensions, so one side
            // overflows and is cropped. For example, a 1000x500 bitmap into 400x400 gives max(0.4,
            // 0.8) = 0.8, so 800x400, shifted by (400 - 800) / 2 = -200 in x and 0 in y.
            float scale = Math.max(targetWidth / bitmapWidth, targetHeight / bitmapHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((targetWidth - bitmapWidth * scale) / 2.0F, (targetHeight - bitmapHeight * scale) / 2.0F);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // The bitmap has the same pixel size as the preview, so drawing through the matrix
            // keeps exactly the centred region.
            Bitmap cropped = Bitmap.createBitmap(width, height, config);
            new Canvas(cropped).drawBitmap(bitmap, matrix, null);
            ((ImageView) activity.binding.backgroundImage).setImageBitmap(cropped);
            // Hide the overlay and the video while the snapshot is taken
            activity.binding.overlayImage.setVisibility(View.INVISIBLE);
            activity.binding.player.setVisibility(View.INVISIBLE);
            try {
                View previewRoot = activity.binding.previewRoot;
                // Snapshots the preview with the cropped background and without the overlay or
                // video. The output file is opened only after this snapshot succeeds.
                Bitmap snapshot = ViewKt.drawToBitmap(previewRoot, config);
                FileOutputStream stream = new FileOutputStream(new File(thumbnailDir, "thumb.png"));
                try {
                    snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(stream, e);
                    }
                }
                CloseableKt.closeFinally(stream, null);
            } finally {
                // The preview is put back whether or not the thumbnail could be written.
                activity.binding.overlayImage.setVisibility(View.VISIBLE);
                activity.binding.player.setVisibility(visibility);
                ((ImageView) activity.binding.backgroundImage).setImageDrawable(drawable);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves invokeSuspend unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
