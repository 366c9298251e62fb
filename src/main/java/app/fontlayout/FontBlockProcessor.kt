package app.fontlayout

import preview.PreviewRequest
import preview.PreviewState

/** `loadFaceElement`로 PreviewState를 조립합니다. */
internal class FontBlockProcessor(
    private val host: StickerViewModel,
    private val blockInput: PreviewRequest,
) {
    /**
     * Passes host.cacheDir as the second argument of loadFaceElement.
     */
    suspend fun process(): PreviewState = host.previewRenderer.loadFaceElement(
        blockInput,
        host.cacheDir,
    )
}
