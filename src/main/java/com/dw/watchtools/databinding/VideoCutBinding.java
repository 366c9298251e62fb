// View binding of res/layout/video_cut.xml, written by hand in the form the binding
// generator gives.
package com.dw.watchtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.view.MediaCutLayout;
import com.dw.watchtools.ui.view.MediaCutView;

/**
 * Each public field holds the view found under the id of the same name, and the FrameLayout root
 * stays private behind getRoot.
 */
public final class VideoCutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView backIcon;
    public final TextView confirmIcon;
    public final MediaCutView preview;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final MediaCutLayout cutLayout;
    public final LinearLayout loadingView;
    public final TextView loadingText;
    public final LinearLayout errorLayout;
    public final TextView errorText;

    private VideoCutBinding(FrameLayout rootView, TextView backIcon, TextView confirmIcon, MediaCutView preview, TextView startTimeText, TextView endTimeText, MediaCutLayout cutLayout, LinearLayout loadingView, TextView loadingText, LinearLayout errorLayout, TextView errorText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.confirmIcon = confirmIcon;
        this.preview = preview;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.cutLayout = cutLayout;
        this.loadingView = loadingView;
        this.loadingText = loadingText;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The null parent means the root's layout params from the XML are not resolved against a
     * parent and the view is not attached, so the caller adds getRoot() to its own container.
     */
    public static VideoCutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.video_cut, null, false));
    }

    public static VideoCutBinding bind(View rootView) {
        // id keeps the id of the lookup in progress, so the throw after the labelled block can
        // name the first view not found.
        int id;
        // Any break below leaves this block early and skips the return, which lands on the throw
        // at the end.
        missingId:
        {
            id = R.id.backIcon;
            // findChildViewById searches the descendants of rootView and the assignment casts the
            // result, so a view with this id but another class fails with a ClassCastException
            // rather than taking the null path.
            TextView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.confirmIcon;
            TextView confirmIcon = ViewBindings.findChildViewById(rootView, id);
            if (confirmIcon == null) {
                break missingId;
            }
            id = R.id.preview;
            MediaCutView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = R.id.startTimeText;
            TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }
            id = R.id.endTimeText;
            TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }
            id = R.id.cutLayout;
            MediaCutLayout cutLayout = ViewBindings.findChildViewById(rootView, id);
            if (cutLayout == null) {
                break missingId;
            }
            id = R.id.loadingView;
            LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.loadingText;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }
            id = R.id.errorLayout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeed; the cast means rootView must itself be a
            // FrameLayout, otherwise a ClassCastException is thrown here.
            return new VideoCutBinding((FrameLayout) rootView, backIcon, confirmIcon, preview, startTimeText, endTimeText, cutLayout, loadingView, loadingText, errorLayout, errorText);
        }
        // getResourceName gives the full package:id/entry name, so if, for example, errorText
        // alone is absent, the message names errorText's id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
