package app.background

import app.resources.FontResourceItem

/**
 * Syncs the power metric by passing its single source and the "power" key to the shared metric
 * syncer.
 */
internal class PowerSync(
    private val source: FontResourceItem,
    private val sessionId: String,
    private val token: String?,
    private val config: UserConfig,
    private val enabled: Boolean,
    private val service: FontRepository
) {
    suspend operator fun invoke() = IconLoader.loadDrawable(
        sessionId, token, config, enabled, service, source.power_src, "power"
    )
}
