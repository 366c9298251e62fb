package app.gallery;

import android.view.View;

// Supplies the checked (even kinds) or unchecked (odd kinds) label background.
public final class DrawableProvider implements Z2.a_2 {
    public final int kind;
    public final View view;

    public DrawableProvider(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object c() {
        switch (this.kind) {
            case 0:
                {
                    View view = this.view;
                    a3.h_2.e(view, "$v");
                    return d2.c_2.p(view.getContext(), 2131230843);
                }
            case 1:
                {
                    View view = this.view;
                    a3.h_2.e(view, "$v");
                    return d2.c_2.p(view.getContext(), 2131230845);
                }
            case 2:
                {
                    View view = this.view;
                    a3.h_2.e(view, "$v");
                    return d2.c_2.p(view.getContext(), 2131230843);
                }
            case 3:
                {
                    View view = this.view;
                    a3.h_2.e(view, "$v");
                    return d2.c_2.p(view.getContext(), 2131230845);
                }
            case 4:
                {
                    View view = this.view;
                    a3.h_2.e(view, "$v");
                    return d2.c_2.p(view.getContext(), 2131230843);
                }
            default:
                {
                    View view = this.view;
                    a3.h_2.e(view, "$v");
                    return d2.c_2.p(view.getContext(), 2131230845);
                }
        }
    }
}
