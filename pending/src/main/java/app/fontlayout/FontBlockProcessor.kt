package app.fontlayout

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
