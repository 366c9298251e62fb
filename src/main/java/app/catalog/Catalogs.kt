package app.catalog

import android.graphics.drawable.Drawable
import app.section.ElementStyleSection
import app.section.FontColorSection
import app.section.PositionStyleSection
import app.section.TimeFontSection
import app.ui.model.ItemSource

// The names ResourceViewModel gives the catalog's sections and items.

typealias CatalogEntry = app.ui.model.CatalogEntry
typealias ElementCatalog = ElementStyleSection
typealias FontCatalog = TimeFontSection
typealias ColorCatalog = FontColorSection
typealias StyleBoard = PositionStyleSection
typealias MediaItem = app.ui.model.MediaItem

/** A bundled item: its ref under a parent path. */
fun MediaItem(id: String, name: String?, preview: Drawable?, refParent: String, ref: String?) =
    MediaItem(id, name, preview, refParent, ref, ItemSource.ASSET, null, emptyMap<Any, Any>(), 0)
