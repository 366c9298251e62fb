package app.background

/**
 * The kind value is kept but never read, so every kind produces the same call.
 */
internal class DrawableLoader(
    private val kind: Int,
    private val service: FontRepository,
    private val sessionId: String,
    private val category: String,
    private val locale: String?
) {
    /** An icon's load (kind 0). */
    constructor(service: FontRepository, sessionId: String, category: String, locale: String?) : this(0, service, sessionId, category, locale)

    // Every kind loads the localized drawable in the same way.
    suspend operator fun invoke() =
        service.repo.loadDrawableLocalized(sessionId, category, locale)
}
