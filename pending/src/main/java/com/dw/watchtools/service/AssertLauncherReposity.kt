package com.dw.watchtools.service

import android.net.Uri
import watchface.model.ImageSource

/**
 * Asset access used by the editor screens. Every call suspends, so it must run in a coroutine.
 * Results are Any?, so callers must check and cast them.
 */
interface AssertLauncherReposity {

    fun resolveAssetPath(parentPath: String, ref: String): String


    /**
     * Takes an already resolved path. The localized variant takes the parent and ref pair, as
     * resolveAssetPath does, plus a language.
     */
    suspend fun loadDrawable(assetPath: String): Any?

    suspend fun loadDrawableLocalized(parentPath: String, ref: String, lang: String): Any?


    suspend fun loadDrawableFromUri(uri: Uri): Any?

    suspend fun getFontItemById(id: String): Any?

    suspend fun listBackgroundImages(): Any?

    suspend fun listStickerImages(): Any?

    suspend fun loadVideoFrame(source: ImageSource, frameUs: Long): Any?

    suspend fun listAssetVideos(): Any?

    suspend fun listResourceIconRefs(): Any?

    suspend fun listThumbFontIconRefs(): Any?

    suspend fun listThumbStickerIconRefs(): Any?

    suspend fun loadColorList(): Any?

    suspend fun loadFontResourceConfig(): Any?

    suspend fun loadPreviewFontConfig(): Any?

    suspend fun loadStickerConfig(): Any?

    suspend fun loadFontThumbs(): Any?

    suspend fun loadElementStyleThumbs(): Any?

    suspend fun loadDefaultStylePosition(): Any?

    suspend fun loadVideoConfig(): Any?

}
