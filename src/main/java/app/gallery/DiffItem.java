package app.gallery;

/**
 * A row of the sticker grid: the "add" entry (AddStickerEntry) or a sticker (StickerWrapper).
 */
public abstract class DiffItem {
}
