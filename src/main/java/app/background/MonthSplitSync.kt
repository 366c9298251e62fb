package app.background

import app.resources.FontResourceItem

/**
 * Loads the month split graphic as a background and foreground pair, both taken from the same font
 * resource item.
 */
internal class MonthSplitSync(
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
        bgKey = source.month_splt_background_src,
        fgKey = source.month_splt_foreground_src,
        mutableResult = enabled,
        androidIconKey = token
    )
}
