package com.dw.watchtools.service

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.resources.ColorList
import app.resources.DefaultStylePosition
import app.resources.ElementStyleList
import app.resources.FontResourceConfig
import app.resources.PreviewFontConfig
import app.resources.StickerConfig
import app.resources.ThumbFontList
import watchface.model.ImageSource

/**
 * Asset access used by the editor screens. Every call suspends, so it must run in a coroutine.
 * The results that callers read are typed by the model each asset file is parsed into; the
 * others are Any?.
 */
interface AssertLauncherReposity {

    fun resolveAssetPath(parentPath: String, ref: String): String


    /**
     * Takes an already resolved path. The localized variant takes the parent and ref pair, as
     * resolveAssetPath does, plus a language.
     */
    suspend fun loadDrawable(assetPath: String): Any?

    suspend fun loadDrawableLocalized(parentPath: String, ref: String?, lang: String?): Drawable?


    suspend fun loadDrawableFromUri(uri: Uri): Any?

    suspend fun getFontItemById(id: String): Any?

    suspend fun listBackgroundImages(): List<String>

    suspend fun listStickerImages(): Any?

    suspend fun loadVideoFrame(source: ImageSource, positionMs: Long): Bitmap?

    suspend fun listAssetVideos(): List<ImageSource>

    suspend fun listResourceIconRefs(): Any?

    suspend fun listThumbFontIconRefs(): Any?

    suspend fun listThumbStickerIconRefs(): Map<String, List<String>>

    suspend fun loadColorList(): ColorList

    suspend fun loadFontResourceConfig(): FontResourceConfig

    suspend fun loadPreviewFontConfig(): PreviewFontConfig

    suspend fun loadStickerConfig(): StickerConfig

    suspend fun loadFontThumbs(): ThumbFontList

    suspend fun loadElementStyleThumbs(): ElementStyleList

    suspend fun loadDefaultStylePosition(): DefaultStylePosition

    suspend fun loadVideoConfig(): Any?

}
