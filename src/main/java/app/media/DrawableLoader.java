/*
 * Coroutine body that loads a content URI as a Drawable no larger than about 400 pixels per side.
 * On API 28 and above it hands the work to ThumbnailLoader.loadDrawable. Below that it reads the
 * image header for the size, picks a power-of-two sample size, decodes, and scales the result down
 * if a side still exceeds 400. Each decode opens its own stream from the ContentResolver. Any
 * Throwable is printed and turned into a null result.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;

public final class DrawableLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final Context context;
    public final Uri uri;

    public DrawableLoader(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    /**
     * Builds a fresh instance for each run and stores the scope argument in value, which
     * invokeSuspend reads back.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DrawableLoader create = new DrawableLoader(context, uri, continuation);
        create.value = obj;
        return create;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((DrawableLoader) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure; the body below has no suspension point
        // and returns directly.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.value;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return ThumbnailLoader.loadDrawable(context, uri);
            }
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // The first pass reads only width and height and allocates no pixels, so the sample
            // size can be chosen before the real decode.
            boundsOptions.inJustDecodeBounds = true;
            InputStream boundsStream = this.context.getContentResolver().openInputStream(this.uri);
            if (boundsStream != null) {
                Throwable boundsFailure = null;
                try {
                    BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
                } catch (Throwable th) {
                    boundsFailure = th;
                    throw boundsFailure;
                } finally {
                    CloseableKt.closeFinally(boundsStream, boundsFailure);
                }
            }
            int width = boundsOptions.outWidth;
            int height = boundsOptions.outHeight;
            // When the header gave no positive size, for instance because no stream opened, the
            // code falls back to a full, unscaled decode with Drawable.createFromStream on a new
            // stream.
            if (width <= 0 || height <= 0) {
                InputStream drawableStream = this.context.getContentResolver().openInputStream(this.uri);
                if (drawableStream != null) {
                    Throwable th = null;
                    try {
                        return Drawable.createFromStream(drawableStream, this.uri.toString());
                    } catch (Throwable e) {
                        th = e;
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(drawableStream, th);
                    }
                }
                return null;
            }
            // Halve the sample size until the image is close to 400px.
            int inSampleSize = 1;
            // Example: 3000x2000 halves to 1500x1000 (size 2), then to 750x500 (size 4). Since 375
            // and 250 are both under 400, the loop stops with inSampleSize 4.
            while (true) {
                if (width / 2 < 400 && height / 2 < 400) {
                    break;
                }
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
            BitmapFactory.Options fact_option = new BitmapFactory.Options();
            int i = inSampleSize;
            if (inSampleSize <= 0) {
                i = 1;
            }
            fact_option.inSampleSize = i;
            fact_option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A new stream is needed because the bounds stream was consumed and closed above.
            InputStream bitmapStream = this.context.getContentResolver().openInputStream(this.uri);
            if (bitmapStream != null) {
                Throwable th2 = null;
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(bitmapStream, null, fact_option);
                } catch (Throwable e2) {
                    th2 = e2;
                    throw th2;
                } finally {
                    CloseableKt.closeFinally(bitmapStream, th2);
                }
                if (bitmap != null) {
                    // Sampling only by powers of two can leave a side above 400. In the example, a
                    // roughly 750x500 decode gets kfactor min(400/750, 400/500) = 0.533 and
                    // becomes 400x267, keeping the aspect ratio.
                    if (bitmap.getWidth() > 400 || bitmap.getHeight() > 400) {
                        float kfactor = Math.min((float) 400 / bitmap.getWidth(), (float) 400 / bitmap.getHeight());
                        int new_width = MathKt.roundToInt(bitmap.getWidth() * kfactor);
                        // Each side is clamped to at least 1 because a very thin image could round
                        // to 0, which createScaledBitmap rejects.
                        if (new_width < 1) {
                            new_width = 1;
                        }
                        int new_height = MathKt.roundToInt(bitmap.getHeight() * kfactor);
                        if (new_height < 1) {
                            new_height = 1;
                        }
                        Bitmap new_bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height, true);
                        // createScaledBitmap can return the same bitmap, so the source is recycled
                        // only when a new one was made.
                        if (new_bitmap != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = new_bitmap;
                    }
                    Intrinsics.checkNotNull(bitmap);
                    return new BitmapDrawable(this.context.getResources(), bitmap);
                }
            }
            return null;
        } catch (Throwable th3) {
            th3.printStackTrace();
            return null;
        }
    }
}
