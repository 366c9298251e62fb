package app.background

import app.resources.FontResourceItem

/**
 * Loads the calories number graphic as a background and foreground pair, both taken from the same
 * font resource item.
 */
internal class CaloriesNumSync(
    private val service: FontRepository,
    private val config: UserConfig,
    private val sessionId: String,
    private val source: FontResourceItem,
    private val enabled: Boolean,
    private val token: String?
) {
    suspend operator fun invoke() = FontRepository.loadIconPair(
        fontRepository = service,
        useCache = config,
        fontId = sessionId,
        bgKey = source.calories_num_background_src,
        fgKey = source.calories_num_foreground_src,
        mutableResult = enabled,
        androidIconKey = token
    )
}
