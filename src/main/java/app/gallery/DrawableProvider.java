/*
 * Turns an integer kind into one of two label background drawables, loaded from the held view's
 * context each time invoke runs. As a Kotlin Function0 it can be given to LazyKt.lazy, so the
 * resource is loaded only when it is first asked for.
 */
package app.gallery;

import com.dw.watchtools.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.view.View;

// Supplies the checked (even kinds) or unchecked (odd kinds) label background.
public final class DrawableProvider implements Function0<Drawable> {
    /**
     * Selects the branch taken in invoke and never changes after construction.
     */
    public final int kind;
    /**
     * Only its context is used, to resolve the drawable resource.
     */
    public final View view;

    public DrawableProvider(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Drawable invoke() {
        // Kinds 0, 2 and 4 load label_bg_selected; 1, 3 and every other value, negative ones
        // included, reach a branch loading label_bg_normal.
        switch (this.kind) {
            case 0:
                {
                    View view = this.view;
                    // The null check runs at invoke time, so a null view fails on the first load
                    // rather than in the constructor.
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), R.drawable.label_bg_selected);
                }
            case 1:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), R.drawable.label_bg_normal);
                }
            case 2:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), R.drawable.label_bg_selected);
                }
            case 3:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), R.drawable.label_bg_normal);
                }
            case 4:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), R.drawable.label_bg_selected);
                }
            default:
                {
                    View view = this.view;
                    Intrinsics.checkNotNullParameter(view, "$v");
                    return ContextCompat.getDrawable(view.getContext(), R.drawable.label_bg_normal);
                }
        }
    }
}
