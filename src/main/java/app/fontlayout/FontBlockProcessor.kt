package app.fontlayout

import preview.PreviewRequest
import preview.PreviewState

/** `loadFaceElement`로 PreviewState를 조립합니다. */
internal class FontBlockProcessor(
    private val host: StickerViewModel,
    private val request: PreviewRequest,
) {
    /**
     * Passes host.language as the second argument of loadFaceElement.
     */
    suspend fun process(): PreviewState = host.previewRenderer.loadFaceElement(
        request,
        host.language,
    )
}
