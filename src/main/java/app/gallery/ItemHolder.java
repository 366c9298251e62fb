/*
 * Holds one picker row's views and switches its checked look: setChecked shows or hides the check
 * mark and swaps the label background. Both backgrounds are lazy, so each is built through
 * DrawableProvider the first time setChecked needs it and then reused by this holder.
 */
package app.gallery;

import com.dw.watchtools.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final ImagePickerAdapter adapter;
    public final ImageView image;
    public final View checkMark;
    public final TextView label;
    public final Lazy<Drawable> checkedBackground;
    public final Lazy<Drawable> uncheckedBackground;

    public ItemHolder(ImagePickerAdapter imagePickerAdapter, View view) {
        super(view);
        this.adapter = imagePickerAdapter;
        View imageView = view.findViewById(R.id.thumbnail);
        // The thumbnail is required and the check throws if the layout lacks it, while the check
        // mark and label below may be null.
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.image = (ImageView) imageView;
        this.checkMark = view.findViewById(R.id.checkBadge);
        this.label = (TextView) view.findViewById(R.id.selectionDot);
        // Kind 0 yields the selected background and kind 1 the normal one.
        DrawableProvider checkedProvider = new DrawableProvider(view, 0);
        this.checkedBackground = LazyKt.lazy(checkedProvider);
        DrawableProvider uncheckedProvider = new DrawableProvider(view, 1);
        this.uncheckedBackground = LazyKt.lazy(uncheckedProvider);
    }

    public final void setChecked(boolean checked) {
        View checkMark = this.checkMark;
        if (checkMark != null) {
            // INVISIBLE keeps the mark's space, so the row does not shift when toggled.
            checkMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
        View label = this.label;
        if (label != null) {
            label.setBackground(checked ? (Drawable) this.checkedBackground.getValue() : (Drawable) this.uncheckedBackground.getValue());
        }
    }
}
