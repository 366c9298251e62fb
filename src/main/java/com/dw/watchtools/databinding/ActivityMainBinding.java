// View binding of res/layout/activity_main.xml, written by hand in the form the binding generator gives.
package com.dw.watchtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dw.watchtools.R;

/**
 * Binds the main layout's root and its two buttons; an instance is built only by bind, after both
 * are found.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button videoCut;
    public final Button waterMark;

    private ActivityMainBinding(LinearLayout rootView, Button videoCut, Button waterMark) {
        this.rootView = rootView;
        this.videoCut = videoCut;
        this.waterMark = waterMark;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent or attaching, leaving layout params to whoever adds the root to a
     * view or window.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    /**
     * Checks videoCut, then waterMark; if videoCut is absent, waterMark is never looked up.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.videoCut;
        Button videoCut = ViewBindings.findChildViewById(rootView, id);
        if (videoCut != null) {
            id = R.id.waterMark;
            Button waterMark = ViewBindings.findChildViewById(rootView, id);
            if (waterMark != null) {
                return new ActivityMainBinding((LinearLayout) rootView, videoCut, waterMark);
            }
        }
        // id still names the view whose lookup failed, so the message points at it by resource
        // name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
