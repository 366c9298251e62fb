/*
 * Finds the frame, swatch and badge views of a color cell once, when the holder is made, and keeps
 * the swatch as contentView and the badge as badgeView. Each lookup throws if its id is absent
 * from the view.
 */
package app.gallery;

import com.dw.watchtools.R;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {

    public final View contentView;
    public final View badgeView;

    public PhotoViewHolder(View view) {
        super(view);
        View frameView = view.findViewById(R.id.colorFrame);
        Intrinsics.checkNotNullExpressionValue(frameView, "findViewById(...)");
        // Throws ClassCastException if colorFrame is not a FrameLayout.
        FrameLayout frame = (FrameLayout) frameView;
        View swatch = view.findViewById(R.id.colorSwatch);
        Intrinsics.checkNotNullExpressionValue(swatch, "findViewById(...)");
        this.contentView = swatch;
        View badge = view.findViewById(R.id.colorBadge);
        Intrinsics.checkNotNullExpressionValue(badge, "findViewById(...)");
        this.badgeView = badge;
    }
}
