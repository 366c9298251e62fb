package app.gallery;

import app.ui.model.MediaItem;

/**
 * A video of the video list; a selectable one (a user video) shows its remove button in delete mode.
 */
public final class PhotoItem extends BackgroundResult {
    public final MediaItem item;
    /**
     * True only for user videos; bundled videos never show a remove button.
     */
    public final boolean selectable;

    public PhotoItem(MediaItem item, boolean selectable) {
        this.item = item;
        this.selectable = selectable;
    }
}
