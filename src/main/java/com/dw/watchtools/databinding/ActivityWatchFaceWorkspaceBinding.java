// View binding of res/layout/activity_watch_face_workspace.xml, written by hand in the form the binding
// generator gives; the screen looks its views up itself and builds it.
package com.dw.watchtools.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dw.watchtools.ui.view.FontBlockView;
import com.dw.watchtools.ui.view.StickerBoardViewBak2;

/**
 * Gathers the workspace's NestedScrollView root and thirteen views; unlike the other bindings it
 * has no inflate or bind, only a public constructor.
 */
public final class ActivityWatchFaceWorkspaceBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final TextView applyButton;
    public final FontBlockView fontBlockView;
    public final LinearLayout closeButton;
    public final ImageView backgroundView;
    public final FrameLayout previewArea;
    /**
     * Seven RecyclerViews follow, one for each catalog list, in the same order as the
     * constructor's parameters.
     */
    public final RecyclerView bgList;
    public final RecyclerView gridList;
    public final RecyclerView fontColorList;
    public final RecyclerView posStyleList;
    public final RecyclerView elemStyleList;
    public final RecyclerView tabsList;
    public final RecyclerView timeFontList;
    public final StickerBoardViewBak2 stickerBoard;

    /**
     * Checks nothing, so a null argument is stored as is and fails only where it is used.
     * Arguments are matched by position, so swapping two RecyclerView arguments still compiles but
     * binds the wrong lists.
     */
    public ActivityWatchFaceWorkspaceBinding(NestedScrollView rootView, TextView applyButton, FontBlockView fontBlockView, LinearLayout closeButton, ImageView backgroundView, FrameLayout previewArea, RecyclerView bgList, RecyclerView gridList, RecyclerView fontColorList, RecyclerView posStyleList, RecyclerView elemStyleList, RecyclerView tabsList, RecyclerView timeFontList, StickerBoardViewBak2 stickerBoard) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.fontBlockView = fontBlockView;
        this.closeButton = closeButton;
        this.backgroundView = backgroundView;
        this.previewArea = previewArea;
        this.bgList = bgList;
        this.gridList = gridList;
        this.fontColorList = fontColorList;
        this.posStyleList = posStyleList;
        this.elemStyleList = elemStyleList;
        this.tabsList = tabsList;
        this.timeFontList = timeFontList;
        this.stickerBoard = stickerBoard;
    }

    /**
     * Returns the NestedScrollView that was passed to the constructor as rootView.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
