package app.ui.model;

// Источник картинки
public enum ItemSource {
    /**
     * MediaItem falls back to ASSET when bit 0x20 of defaults is set.
     */
    ASSET,
    URI
}
