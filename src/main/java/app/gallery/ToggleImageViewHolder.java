/*
 * Caches the thumbnail, check badge and remove button of an image cell in a MediaAdapter grid;
 * ItemLongClickListener casts to it outside modes 0 and 1.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder with the same required views as RemovableImageViewHolder: thumbnail, check badge and remove button.
 */
public final class ToggleImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View checkBadge;
    public final ImageButton button;

    public ToggleImageViewHolder(View view) {
        super(view);
        // The lookups run in order, so the first missing view stops construction. A remove view
        // that is not an ImageButton fails the cast.
        View imageView = view.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.thumbnail = (ImageView) imageView;
        View badgeView = view.findViewById(R.id.checkBadge);
        Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
        this.checkBadge = badgeView;
        View btnView = view.findViewById(R.id.removeButton);
        Intrinsics.checkNotNullExpressionValue(btnView, "findViewById(...)");
        this.button = (ImageButton) btnView;
    }
}
