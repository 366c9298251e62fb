package app.gallery;

/**
 * A row of the sticker grid: the "add" entry (PlaceholderDiffItem) or a sticker (StickerWrapper).
 */
public abstract class DiffItem {
}
