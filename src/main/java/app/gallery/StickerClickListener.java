/*
 * Forwards a tap on a MediaItem cell to an adapter callback, but only when flag is set; otherwise
 * the tap does nothing. Mode 0 calls the SelectionAdapter's selection callback and any other mode
 * calls the MediaAdapter's actionListener. mode must therefore match the owner's type for the cast
 * to succeed.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.video.ui.WatchFacePickerCallback;
import kotlin.jvm.internal.Intrinsics;
import app.ui.model.MediaItem;

public final class StickerClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Fixed when the listener is created; false makes every tap on this cell a no-op.
     */
    public final boolean flag;
    public final ListAdapter owner;
    public final MediaItem item;

    public StickerClickListener(boolean flag, ListAdapter owner, MediaItem item, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                MediaItem item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (this.flag) {
                    ((WatchFacePickerCallback) adapter.selection).invoke(item);
                    break;
                }
                break;
            }
            default: {
                MediaAdapter adapter = (MediaAdapter) this.owner;
                MediaItem item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (this.flag) {
                    adapter.actionListener.invoke(item);
                    break;
                }
                break;
            }
        }
    }
}
