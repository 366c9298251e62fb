/*
 * Holds the views of a selectable image cell and switches how it looks between selected and
 * unselected. Construction requires views with ids frame and thumbnail. The badge and label are
 * optional, and updateSelection only touches the ones present.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder whose badge and label background follow the selection state. The backgrounds are loaded
 * lazily through DrawableProvider.
 */
public final class SelectableViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final View checkBadge;
    public final TextView label;
    public final Lazy<Drawable> selectedBackground;
    public final Lazy<Drawable> unselectedBackground;

    public SelectableViewHolder(View view) {
        super(view);
        View frameView = view.findViewById(R.id.frame);
        Intrinsics.checkNotNullExpressionValue(frameView, "findViewById(...)");
        FrameLayout frame = (FrameLayout) frameView;
        View thumbView = view.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbView;
        this.checkBadge = view.findViewById(R.id.checkBadge);
        this.label = (TextView) view.findViewById(R.id.selectionDot);

        // Each Lazy calls its DrawableProvider on the first getValue and returns the cached
        // drawable afterwards, so rebinding reuses the same two backgrounds.
        DrawableProvider selectedProvider = new DrawableProvider(view, 2);
        Lazy<Drawable> lazySel = LazyKt.lazy(selectedProvider);
        this.selectedBackground = lazySel;

        DrawableProvider normalProvider = new DrawableProvider(view, 3);
        Lazy<Drawable> lazyNorm = LazyKt.lazy(normalProvider);
        this.unselectedBackground = lazyNorm;
    }

    public final void updateSelection(boolean isSelected) {
        View badge = this.checkBadge;
        if (badge != null) {
            // INVISIBLE keeps the badge's space in the layout while selection toggles.
            badge.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        View labelView = this.label;
        if (labelView != null) {
            // Only the Lazy for the current state is read, so a background whose state never
            // occurs is never built.
            labelView.setBackground(isSelected ? (Drawable) this.selectedBackground.getValue() : (Drawable) this.unselectedBackground.getValue());
        }
    }
}
