package app.fontlayout

import preview.PreviewState

/** `loadFaceElement`로 FaceElement를 조립합니다. */
internal class FontBlockProcessor(
    private val host: StickerViewModel,
    private val blockInput: FontBlockInput,
) {
    /**
     * Passes host.cacheDir as the second argument of loadFaceElement.
     */
    suspend fun process(): FaceElement = host.previewRenderer.loadFaceElement(
        blockInput,
        host.cacheDir,
    )
}

/** The sticker workspace's name for the preview it builds. */
internal typealias FaceElement = PreviewState
