/*
 * ImageDecoder header callback that shrinks the decode so the image's longest side is at most the
 * larger of maxWidth and maxHeight. It never enlarges the image and always forces a software
 * bitmap.
 */
package app.media;

import android.graphics.ImageDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class FitSizeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int maxWidth;
    public final int maxHeight;

    public FitSizeHeaderListener(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        int width;
        int height;
        float ratio;
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(source, "<unused var>");
        width = info.getSize().getWidth();
        if (width < 1) {
            width = 1;
        }
        height = info.getSize().getHeight();
        if (height < 1) {
            height = 1;
        }
        // Example: bounds 800x600 give a limit of 800. A 4000x3000 image has factor 5 and decodes
        // at 800x600, and a 3000x4000 image decodes at 600x800. A factor under 1 means the image
        // already fits, so ratio stays 1.
        float factor = (float) Math.max(width, height) / (float) Math.max(this.maxWidth, this.maxHeight);
        if (factor >= 1.0f) {
            ratio = factor;
        } else {
            ratio = 1.0f;
        }
        int scaledWidth = (int) (width / ratio);
        if (scaledWidth < 1) {
            scaledWidth = 1;
        }
        int scaledHeight = (int) (height / ratio);
        if (scaledHeight < 1) {
            scaledHeight = 1;
        }
        decoder.setTargetSize(scaledWidth, scaledHeight);
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

}
