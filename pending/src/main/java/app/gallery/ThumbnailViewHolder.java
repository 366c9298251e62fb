package app.gallery;

import android.widget.ImageView;

import p1.i0_2;

/**
 * Wraps one ImageView, which is both the item view and the thumbnail target.
 */
public final class ThumbnailViewHolder extends i0_2 {

    public final ImageView thumbnail;

    public ThumbnailViewHolder(ImageView imageView) {
        super(imageView);
        this.thumbnail = imageView;
    }
}
