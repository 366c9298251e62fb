/*
 * Caches the views of a removable image cell so binding code and listeners can reach them
 * directly; ItemLongClickListener casts to it in mode 1.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder that requires a thumbnail, a check badge, and a remove button.
 * Construction fails if any of them is missing.
 */
public final class RemovableImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View checkBadge;
    public final ImageButton button;

    public RemovableImageViewHolder(View view) {
        super(view);
        View thumbView = view.findViewById(R.id.thumbnail);
        // The lookups are checked in order, so the first missing view stops construction with a
        // NullPointerException. A remove view of another type fails the ImageButton cast.
        Intrinsics.checkNotNullExpressionValue(thumbView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbView;
        View badgeView = view.findViewById(R.id.checkBadge);
        Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
        this.checkBadge = badgeView;
        View btnView = view.findViewById(R.id.removeButton);
        Intrinsics.checkNotNullExpressionValue(btnView, "findViewById(...)");
        this.button = (ImageButton) btnView;
    }
}
