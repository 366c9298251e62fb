/*
 * Routes a tap on a MediaItem cell to one of two MediaAdapter callbacks: selectionListener when
 * the adapter is not in selection mode, and actionListener when it is.
 */
package app.gallery;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.ui.model.MediaItem;

public final class ModeToggleClickListener implements View.OnClickListener {
    public final PhotoItem owner;
    public final MediaAdapter controller;
    public final MediaItem item;

    public ModeToggleClickListener(PhotoItem owner, MediaAdapter controller, MediaItem item) {
        this.owner = owner;
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        MediaAdapter adapter = this.controller;
        MediaItem mediaItem = this.item;
        Intrinsics.checkNotNullParameter(mediaItem, "$item");
        // A tap on an owner that is not selectable first takes the adapter out of selection mode
        // and rebinds all rows, so that tap always goes to selectionListener.
        if (!this.owner.selectable && adapter.selectionMode) {
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
        }
        if (!adapter.selectionMode) {
            adapter.selectionListener.invoke(mediaItem);
        } else {
            adapter.actionListener.invoke(mediaItem);
        }
    }
}
