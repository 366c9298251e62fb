// View binding of res/layout/activity_workspace.xml, written by hand in the form the binding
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
import com.dw.watchtools.ui.view.VideoPreviewView;

public final class ActivityWorkspaceBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final TextView btnApply;
    public final FontBlockView previewView;
    public final ImageView btnExport;
    public final LinearLayout btnNew;
    public final ImageView expandIcon;
    public final FrameLayout expandableContainer;
    public final VideoPreviewView player;
    public final RecyclerView rvElemStyle;
    public final RecyclerView rvFontColor;
    public final RecyclerView rvPosStyle;
    public final RecyclerView rvTimeFont;
    public final RecyclerView rvVideoList;
    public final FrameLayout previewRoot;
    public final ImageView backgroundImage;
    public final ImageView overlayImage;

    public ActivityWorkspaceBinding(NestedScrollView rootView, TextView btnApply, FontBlockView previewView, ImageView btnExport, LinearLayout btnNew, ImageView expandIcon, FrameLayout expandableContainer, VideoPreviewView player, RecyclerView rvElemStyle, RecyclerView rvFontColor, RecyclerView rvPosStyle, RecyclerView rvTimeFont, RecyclerView rvVideoList, FrameLayout previewRoot, ImageView backgroundImage, ImageView overlayImage) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.previewView = previewView;
        this.btnExport = btnExport;
        this.btnNew = btnNew;
        this.expandIcon = expandIcon;
        this.expandableContainer = expandableContainer;
        this.player = player;
        this.rvElemStyle = rvElemStyle;
        this.rvFontColor = rvFontColor;
        this.rvPosStyle = rvPosStyle;
        this.rvTimeFont = rvTimeFont;
        this.rvVideoList = rvVideoList;
        this.previewRoot = previewRoot;
        this.backgroundImage = backgroundImage;
        this.overlayImage = overlayImage;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
