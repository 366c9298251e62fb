package app.gallery;

/**
 * The "add" entry that leads the sticker grid of the custom category.
 */
public final class PlaceholderDiffItem extends DiffItem {
    public static final PlaceholderDiffItem INSTANCE = new PlaceholderDiffItem();

    private PlaceholderDiffItem() {
    }
}
