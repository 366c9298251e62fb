package app.background

import app.resources.FontResourceItem

/**
 * Loads the heart number graphic as a background and foreground pair, both taken from the same
 * font resource item.
 */
internal class HeartNumSync(
    private val service: FontRepository,
    private val config: UserConfig,
    private val sessionId: String,
    private val source: FontResourceItem,
    private val enabled: Boolean,
    private val token: String?
) {
    suspend operator fun invoke() = service.loadIconPair(
        config = config,
        sessionId = sessionId,
        bgSrc = source.heart_num_background_src,
        fgSrc = source.heart_num_foreground_src,
        enabled = enabled,
        token = token
    )
}
