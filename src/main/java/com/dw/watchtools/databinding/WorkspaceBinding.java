package com.dw.watchtools.databinding;

import android.view.View;

/**
 * The video workspace's views: the screen looks them up in activity_workspace and sets them one by
 * one, and its helpers read them back with a cast.
 */
public final class WorkspaceBinding {
    public final int kind;
    /**
     * Every view is null until the screen assigns it. That is why these fields are not final,
     * unlike kind.
     */
    public View btnApply;
    public View fontBlock;
    public View btnExport;
    public View btnNew;
    public View expandIcon;
    public View expandableContainer;
    public View player;
    public View rvFontColor;
    public View rvPosStyle;
    public View rvElemStyle;
    public View rvTimeFont;
    public View rvVideoList;
    public View previewRoot;
    public View backgroundImage;
    public View overlayImage;

    public WorkspaceBinding(int kind) {
        this.kind = kind;
    }
}
