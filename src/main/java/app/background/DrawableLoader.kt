package app.background

/**
 * The kind value is kept but never read, so every kind produces the same call.
 */
internal class DrawableLoader(
    private val kind: Int,
    private val service: FontRepository,
    private val parentPath: String,
    private val src: String,
    private val lang: String?
) {
    /** An icon's load (kind 0). */
    constructor(service: FontRepository, parentPath: String, src: String, lang: String?) : this(0, service, parentPath, src, lang)

    // Every kind loads the localized drawable in the same way.
    suspend operator fun invoke() =
        service.repo.loadDrawableLocalized(parentPath, src, lang)
}
