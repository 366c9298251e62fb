package app.media;

import android.graphics.ImageDecoder;

/**
 * Sets up the decoder and gives it a target size no larger than 400x400, keeping the aspect ratio.
 */
public final class ThumbnailDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(
        ImageDecoder decoder,
        ImageDecoder.ImageInfo info,
        ImageDecoder.Source source
    ) {
        a3.h_2.e(decoder, "decoder");
        a3.h_2.e(info, "info");
        a3.h_2.e(source, "<unused var>");

        K.c_2.t(decoder);
        K.c_2.C(decoder);
        int width = info.getSize().getWidth();
        // Sizes below 1 are raised to 1 to avoid dividing by zero.
        int w = width < 1 ? 1 : width;
        int height = info.getSize().getHeight();
        int h = height < 1 ? 1 : height;
        // Only scale down to fit within 400x400, never up.
        float scale = Math.min(1.0f, Math.min((float) 400 / w, (float) 400 / h));
        // For example, 1600x800 gives a scale of 0.25 and a target of 400x200. Results below 1 are
        // raised to 1.
        int targetW = android.support.v4.media.session.b_2.P(w * scale);
        if (targetW < 1) targetW = 1;

        int targetH = android.support.v4.media.session.b_2.P(h * scale);
        if (targetH < 1) targetH = 1;

        decoder.setTargetSize(targetW, targetH);
    }

}
