package app.background

import app.resources.FontResourceItem

/**
 * Loads the power number graphic as a background and foreground pair, both taken from the same
 * font resource item.
 */
internal class PowerNumSync(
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
        bgKey = source.power_num_background_src,
        fgKey = source.power_num_foreground_src,
        mutableResult = enabled,
        androidIconKey = token
    )
}
