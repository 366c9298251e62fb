/*
 * ImageDecoder header callback used by ThumbnailLoader. It requests a mutable software bitmap and
 * a target size that fits inside 400x400.
 */
package app.media;

import android.graphics.ImageDecoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ThumbnailDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(
        ImageDecoder decoder,
        ImageDecoder.ImageInfo info,
        ImageDecoder.Source source
    ) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(source, "<unused var>");

        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        decoder.setMutableRequired(true);
        // Sizes under 1 are clamped so that the divisions below never divide by zero.
        int width = info.getSize().getWidth();
        int w = width < 1 ? 1 : width;
        int height = info.getSize().getHeight();
        int h = height < 1 ? 1 : height;
        // Only scale down to fit within 400x400, never up.
        float scale = Math.min(1.0f, Math.min((float) 400 / w, (float) 400 / h));
        // Example: 1000x500 gives scale min(1, 0.4, 0.8) = 0.4 and a 400x200 target, while 300x200
        // keeps scale 1 and its own size.
        int targetW = MathKt.roundToInt(w * scale);
        if (targetW < 1) targetW = 1;

        int targetH = MathKt.roundToInt(h * scale);
        if (targetH < 1) targetH = 1;

        decoder.setTargetSize(targetW, targetH);
    }

}
