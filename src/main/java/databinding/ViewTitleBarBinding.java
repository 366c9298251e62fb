// View binding of res/layout/view_title_bar.xml, written by hand in its generated form.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dw.watchtools.R;

public final class ViewTitleBarBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView btnBack;
    public final TextClock tvTime;
    public final TextView tvTitle;

    private ViewTitleBarBinding(FrameLayout rootView, ImageView btnBack, TextClock tvTime, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against parent resolves the root's layout params, while attaching is done by hand;
     * with attachToParent true, parent must not be null.
     */
    public static ViewTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTitleBarBinding bind(View rootView) {
        // id is reassigned before each lookup, so the throw names whichever view was first
        // missing.
        int id = R.id.btnBack;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.tvTime;
            TextClock tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime != null) {
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    // Reached only when all three views are found; rootView must be a FrameLayout
                    // or the cast throws.
                    return new ViewTitleBarBinding((FrameLayout) rootView, btnBack, tvTime, tvTitle);
                }
            }
        }
        // Any failed lookup falls through to here, and the message carries the full resource name
        // of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
