// View binding of res/layout/activity_video_edit.xml, written by hand in the form the binding
// generator gives.
package com.dw.watchtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.view.MediaCutView;

/**
 * Binds the edit layout's root, its MediaCutView preview and three TextView buttons, all of them
 * required.
 */
public final class ActivityVideoEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MediaCutView previewView;
    public final TextView firstButton;
    public final TextView secondButton;
    public final TextView thirdButton;

    private ActivityVideoEditBinding(LinearLayout rootView, MediaCutView previewView, TextView firstButton, TextView secondButton, TextView thirdButton) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the views unattached, then binds them, so a layout missing any of the four ids throws
     * here.
     */
    public static ActivityVideoEditBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_video_edit, null, false));
    }

    public static ActivityVideoEditBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks out of this block to the single throw below, with id still
        // set to the view being sought.
        missingId:
        {
            // Lookups run in a fixed order: with previewView and thirdButton both gone, the error
            // names previewView, the first checked.
            id = R.id.previewView;
            MediaCutView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.firstButton;
            TextView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.secondButton;
            TextView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.thirdButton;
            TextView thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }
            // Reached only when all four views exist; the cast needs the root to be a
            // LinearLayout, or it throws ClassCastException.
            return new ActivityVideoEditBinding((LinearLayout) rootView, previewView, firstButton, secondButton, thirdButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
