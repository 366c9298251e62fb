package app.gallery;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.view.View;

// Supplies the checked (even kinds) or unchecked (odd kinds) label background.
public final class DrawableProvider implements Function0<Drawable> {
    public final int kind;
    public final View view;

    public DrawableProvider(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Drawable invoke() {
        return (Drawable) c();
    }

    public final Object c() {
        switch (this.kind) {
            case 0:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), 2131230843);
                }
            case 1:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), 2131230845);
                }
            case 2:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), 2131230843);
                }
            case 3:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), 2131230845);
                }
            case 4:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), 2131230843);
                }
            default:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), 2131230845);
                }
        }
    }
}
