package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import N2.f_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same role as SelectableViewHolder, but it uses DrawableProvider variants 4 and 5 for the
 * backgrounds.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View checkBadge;
    public final TextView label;
    public final f_2 selectedBackground;
    public final f_2 unselectedBackground;

    public ItemViewHolder(View itemView) {
        super(itemView);
        View thumbView = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbView;
        // Optional views. updateSelection skips whichever ones are missing.
        this.checkBadge = itemView.findViewById(R.id.checkBadge);
        this.label = (TextView) itemView.findViewById(R.id.selectionDot);

        DrawableProvider selectedProvider = new DrawableProvider(itemView, 4);
        f_2 lazySel = new f_2(selectedProvider);
        this.selectedBackground = lazySel;

        DrawableProvider unselectedProvider = new DrawableProvider(itemView, 5);
        f_2 lazyUnsel = new f_2(unselectedProvider);
        this.unselectedBackground = lazyUnsel;
    }

    public final void updateSelection(boolean isSelected) {
        View badge = this.checkBadge;
        if (badge != null) {
            // INVISIBLE keeps the badge's space reserved.
            badge.setVisibility(isSelected ? 0 : 4);
        }
        TextView lbl = this.label;
        if (lbl != null) {
            Drawable bg = isSelected ? (Drawable) this.selectedBackground.a() : (Drawable) this.unselectedBackground.a();
            lbl.setBackground(bg);
        }
    }
}
