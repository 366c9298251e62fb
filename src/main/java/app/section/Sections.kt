package app.section

import app.resources.ThemeVariant
import app.ui.model.CatalogEntry
import app.ui.model.ColorItem
import app.ui.model.MediaItem
import watchface.model.StickerCategory

// The sections of a workspace's catalog, as the view models publish them and SectionCollector
// finds them by type.

/** Backgrounds: images in the sticker workspace, bundled and user videos in the video workspace. */
class BackgroundSection(val items: List<MediaItem>)

/**
 * A class of its own, though it holds only a list, because SectionCollector tells sections apart
 * by type.
 */
class ElementStyleSection(val items: List<CatalogEntry>)

/** The default style's board size and its position variants. */
class PositionStyleSection(val boardW: Int, val boardH: Int, val styles: List<ThemeVariant>)

/**
 * The time fonts, as media items, with their own type for the same reason.
 */
class TimeFontSection(val fonts: List<MediaItem>)

class FontColorSection(val colors: List<ColorItem>)

/** Sticker tabs ("custom" first) and each tab's stickers. */
class StickerSection(val categories: List<StickerCategory>, val stickersByCategory: Map<String, List<MediaItem>>)
