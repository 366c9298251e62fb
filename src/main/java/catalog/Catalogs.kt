package catalog

import android.graphics.drawable.Drawable
import android.net.Uri
import app.section.BackgroundSection
import app.section.ElementStyleSection
import app.section.FontColorSection
import app.section.PositionStyleSection
import app.section.StickerSection
import app.section.TimeFontSection
import app.ui.model.CatalogEntry
import app.ui.model.ItemSource

// The names StickerViewModel gives the catalog's sections and items.

typealias BackgroundCatalog = BackgroundSection
typealias ColorCatalog = FontColorSection
typealias ElementStyleCatalog = ElementStyleSection
typealias ElementStyleEntry = CatalogEntry
typealias FontCatalog = TimeFontSection
typealias StickerCatalog = StickerSection
typealias StyleCatalog = PositionStyleSection
typealias MediaItem = app.ui.model.MediaItem
typealias SourceKind = ItemSource

/** An item with its ref under a parent path, or a picked URI. */
fun MediaItem(
    id: String, name: String?, preview: Drawable?, refParent: String, ref: String?,
    kind: SourceKind = SourceKind.ASSET, uri: Uri? = null, extras: Map<*, *> = emptyMap<Any, Any>()
) = MediaItem(id, name, preview, refParent, ref, kind, uri, extras, 0)
