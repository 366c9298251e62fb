package app.gallery;

/**
 * The "add" entry that leads the sticker grid of the custom category.
 */
public final class AddStickerEntry extends DiffItem {
    /**
     * The only instance, since the constructor is private, so every grid shares this one entry.
     */
    public static final AddStickerEntry INSTANCE = new AddStickerEntry();

    private AddStickerEntry() {
    }
}
