package app.gallery;

/**
 * A row of the video workspace's video list: the "add" tile (PlaceholderItem) or a video (PhotoItem).
 */
public abstract class BackgroundResult {
}
