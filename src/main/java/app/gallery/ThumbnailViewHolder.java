/*
 * Holds a cell whose whole item view is one ImageView, kept as thumbnail so binding needs no view
 * lookup.
 */
package app.gallery;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public ThumbnailViewHolder(ImageView imageView) {
        super(imageView);
        this.thumbnail = imageView;
    }
}
