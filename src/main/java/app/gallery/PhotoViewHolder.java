package app.gallery;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {

    public final View contentView;
    public final View badgeView;

    /**
     * The views are looked up once here, so binding never searches the tree again; each lookup
     * must succeed or the check throws.
     */
    public PhotoViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(2131362220);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        // This FrameLayout is looked up and cast but not kept.
        FrameLayout layout = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362038);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.contentView = viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131362250);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.badgeView = viewFindViewById3;
    }
}
