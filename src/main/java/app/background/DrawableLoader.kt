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
    // Every kind loads the localized drawable in the same way.
    suspend operator fun invoke() =
        service.repo.loadDrawableLocalized(sessionId, category, locale)
}
