/*
 * Handles a tap on a category tab in SelectableListAdapter, using the position and category
 * captured when the row was bound.
 */
package app.gallery;

import android.view.View;

import app.video.ui.GridCategoryListener;
import app.video.ui.WatchFacePickerCallback;
import watchface.model.StickerCategory;

public final class PositionClickListener implements View.OnClickListener {
    public final SelectableListAdapter host;
    public final int position;
    public final StickerCategory option;

    public PositionClickListener(SelectableListAdapter adapter, int position, StickerCategory option) {
        this.host = adapter;
        this.position = position;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        SelectableListAdapter adapter = this.host;
        StickerCategory option = this.option;
        int previousSelection = adapter.selectedPosition;
        int position = this.position;
        // A new position is stored, its old and new rows are redrawn, and the category listener is
        // told. Tapping the already selected tab skips this, but the picker callback below fires
        // on every tap.
        if (previousSelection != position) {
            adapter.setSelectedPosition(position);
            ((GridCategoryListener) adapter.secondary).invoke(Integer.valueOf(position), option);
        }
        ((WatchFacePickerCallback) adapter.primary).invoke(Integer.valueOf(position));
    }
}
