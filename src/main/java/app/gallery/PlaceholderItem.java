package app.gallery;

/**
 * The "add video" tile that leads the video list.
 */
public final class PlaceholderItem extends BackgroundResult {
    /**
     * The only instance, since the constructor is private, so every list shares this one tile.
     */
    public static final PlaceholderItem INSTANCE = new PlaceholderItem();

    private PlaceholderItem() {
    }
}
