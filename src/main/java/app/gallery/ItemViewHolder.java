/*
 * Holds the views of a MediaItem picker cell and updates how selection looks: the check badge is
 * shown or hidden and the label gets one of two backgrounds. The thumbnail is required. The badge
 * and label may be absent, and updateSelection skips whichever is missing.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View checkBadge;
    public final TextView label;
    public final Lazy<Drawable> selectedBackground;
    public final Lazy<Drawable> unselectedBackground;

    public ItemViewHolder(View itemView) {
        super(itemView);
        View thumbView = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbView;
        this.checkBadge = itemView.findViewById(R.id.checkBadge);
        this.label = (TextView) itemView.findViewById(R.id.selectionDot);

        // DrawableProvider builds each background and the Lazy caches it, so each holder creates
        // each drawable at most once and only when first needed.
        DrawableProvider selectedProvider = new DrawableProvider(itemView, 4);
        Lazy<Drawable> lazySel = LazyKt.lazy(selectedProvider);
        this.selectedBackground = lazySel;

        DrawableProvider unselectedProvider = new DrawableProvider(itemView, 5);
        Lazy<Drawable> lazyUnsel = LazyKt.lazy(unselectedProvider);
        this.unselectedBackground = lazyUnsel;
    }

    public final void updateSelection(boolean isSelected) {
        View badge = this.checkBadge;
        if (badge != null) {
            // INVISIBLE rather than GONE keeps the badge's space in the layout when selection
            // changes.
            badge.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        TextView lbl = this.label;
        if (lbl != null) {
            Drawable bg = isSelected ? (Drawable) this.selectedBackground.getValue() : (Drawable) this.unselectedBackground.getValue();
            lbl.setBackground(bg);
        }
    }
}
