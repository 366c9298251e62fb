/*
 * Shows a list of bitmaps in a RecyclerView as equal cells, each a bare ImageView sized to the
 * constructor's width and height and center-cropped. Callers fill the public bitmaps list, which
 * getItemCount and onBindViewHolder read by position. Every holder made by onCreateViewHolder is a
 * ThumbnailViewHolder, and binding relies on that.
 */
package app.gallery;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter showing a list of bitmaps as fixed-size, center-cropped thumbnails.
 */
public final class BitmapGridAdapter extends RecyclerView.Adapter {

    /**
     * Holds Bitmaps only; onBindViewHolder casts each entry without a check.
     */
    public final ArrayList bitmaps;
    /**
     * Cell size is handed unchanged to FrameLayout.LayoutParams, so layout constants such as
     * MATCH_PARENT work as well as pixel counts.
     */
    public final int height;
    public final int width;

    public BitmapGridAdapter(int width, int height) {
        this.width = width;
        this.height = height;
        this.bitmaps = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.bitmaps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a ThumbnailViewHolder.
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        Object bitmap = this.bitmaps.get(position);
        Bitmap bitmap1 = (Bitmap) bitmap;
        thumbnailViewHolder.thumbnail.setImageBitmap(bitmap1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ImageView imageView = new ImageView(viewGroup.getContext());
        int layoutWidth = this.width;
        int layoutHeight = this.height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        imageView.setLayoutParams(layoutParams);
        ImageView.ScaleType imageViewScaleType = ImageView.ScaleType.CENTER_CROP;
        imageView.setScaleType(imageViewScaleType);
        // Cells take neither clicks nor focus, and the adapter attaches no listener to them.
        imageView.setClickable(false);
        imageView.setFocusable(false);
        return new ThumbnailViewHolder(imageView);
    }
}
