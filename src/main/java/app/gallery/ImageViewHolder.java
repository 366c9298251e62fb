/*
 * Caches a cell's thumbnail and optional check badge. Construction fails if the thumbnail is
 * missing, while a missing badge leaves view null.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final View view;

    public ImageViewHolder(View view) {
        super(view);
        View imageView = view.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.image = (ImageView) imageView;
        View checkView = view.findViewById(R.id.checkBadge);
        this.view = checkView;
    }
}
