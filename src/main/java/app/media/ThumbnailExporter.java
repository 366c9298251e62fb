/*
 * Renders drawables to PNG files in one output directory. exportSet writes ten tinted layer pairs
 * and four plain icons under fixed file names. renderTinted draws a pair's background as is and
 * its foreground tinted to one color, while renderDrawable draws a single drawable as is. Both
 * render at intrinsic size, create parent directories, and write through a stream that is closed
 * even when compression throws.
 */
package app.media;

import app.icons.set.FontDrawableSet;
import app.icons.set.IconSet;
import app.icons.set.LayerPair;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailExporter {
    public static void renderTinted(LayerPair layerPair, File target, int color) {
        Drawable layer;
        // A null pair, or one with neither layer, writes nothing, so no file appears for that
        // name.
        if ((layerPair != null ? layerPair.bg : null) == null && (layerPair != null ? layerPair.fg : null) == null) {
            return;
        }
        int intrinsicWidth = layerPair != null && (layer = layerPair.fg) != null ? layer.getIntrinsicWidth() : 0;
        // The canvas takes the larger intrinsic size of the two layers, at least 1 per side, since
        // a drawable with no intrinsic size reports -1. Example: fg 48x64 and bg 64x48 give a
        // 64x64 canvas.
        int width = Math.max(intrinsicWidth, Math.max((layerPair != null && (layer = layerPair.bg) != null) ? layer.getIntrinsicWidth() : 0, 1));
        int intrinsicHeight = layerPair != null && (layer = layerPair.fg) != null ? layer.getIntrinsicHeight() : 0;
        int height = Math.max(intrinsicHeight, Math.max((layerPair != null && (layer = layerPair.bg) != null) ? layer.getIntrinsicHeight() : 0, 1));
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap outBitmap = Bitmap.createBitmap(width, height, config);
        Intrinsics.checkNotNullExpressionValue(outBitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(outBitmap);
        if (layerPair != null && (layer = layerPair.bg) != null) {
            layer.setBounds(0, 0, width, height);
            layer.draw(canvas);
        }
        if (layerPair != null && (layer = layerPair.fg) != null) {
            // mutate gives the layer its own state, so the tint set below does not carry over to
            // other drawables sharing the same constant state.
            layer.mutate();
            layer.setBounds(0, 0, width, height);
            layer.setTint(color);
            // SRC_IN keeps the foreground's alpha and replaces its colors with the tint, so shapes
            // stay and only the color changes.
            layer.setTintMode(PorterDuff.Mode.SRC_IN);
            layer.draw(canvas);
        }

        File parentFile = target.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            // The checked FileNotFoundException is rethrown unchecked through sneakyThrow; it is
            // raised, for example, when the target cannot be created.
            throw sneakyThrow(e);
        }
        Throwable failure = null;
        try {
            // Quality 100 is ignored for lossless PNG. closeFinally closes the stream and, if
            // compress threw, keeps that error as the primary one with any close error suppressed.
            outBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(out, failure);
        }
    }

    public static void renderDrawable(Drawable drawable, File target) {
        // A null drawable writes nothing; otherwise the drawable is drawn unscaled at its
        // intrinsic size, clamped to at least 1 per side.
        if (drawable == null) {
            return;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        File parentFile = target.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
        Throwable failure = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(out, failure);
        }
    }

    public static void exportSet(FontDrawableSet set, File outResDir, int color) {
        Intrinsics.checkNotNullParameter(set, "set");
        Intrinsics.checkNotNullParameter(outResDir, "outResDir");
        // The directory is created up front. Each render also creates its file's parent, and
        // existing files are overwritten.
        if (!outResDir.exists()) {
            outResDir.mkdirs();
        }
        renderTinted(set.timeNum, new File(outResDir, "time.png"), color);
        renderTinted(set.timeSplit, new File(outResDir, "time_splt.png"), color);
        renderTinted(set.date, new File(outResDir, "date.png"), color);
        renderTinted(set.monthSplit, new File(outResDir, "month_splt.png"), color);
        renderTinted(set.week, new File(outResDir, "week_num.png"), color);
        renderTinted(set.powerSign, new File(outResDir, "power_sign.png"), color);
        renderTinted(set.powerNum, new File(outResDir, "power_num.png"), color);
        renderTinted(set.stepNum, new File(outResDir, "step_num.png"), color);
        renderTinted(set.caloriesNum, new File(outResDir, "kcal_num.png"), color);
        renderTinted(set.heartNum, new File(outResDir, "heart_num.png"), color);

        IconSet icons = set.icons;
        // The icon drawables are written without the tint color.
        renderDrawable(icons.power, new File(outResDir, "power.png"));
        renderDrawable(icons.step, new File(outResDir, "step.png"));
        renderDrawable(icons.calories, new File(outResDir, "kcal.png"));
        renderDrawable(icons.heart, new File(outResDir, "heart.png"));
    }

    // Rethrows a checked exception without declaring it, so callers see no throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
