package app.gallery;

import android.view.View;
import android.widget.FrameLayout;

import p1.i0_2;

public final class PhotoViewHolder extends i0_2 {

    public final View contentView;
    public final View badgeView;

    /**
     * The views are looked up once here, so binding never searches the tree again; each lookup
     * must succeed or the check throws.
     */
    public PhotoViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(2131362220);
        a3.h_2.d(viewFindViewById, "findViewById(...)");
        // This FrameLayout is looked up and cast but not kept.
        FrameLayout layout = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362038);
        a3.h_2.d(viewFindViewById2, "findViewById(...)");
        this.contentView = viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131362250);
        a3.h_2.d(viewFindViewById3, "findViewById(...)");
        this.badgeView = viewFindViewById3;
    }
}
