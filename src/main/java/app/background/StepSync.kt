package app.background

import app.resources.FontResourceItem

/**
 * Syncs the step metric by passing its single source and the "step" key to the shared metric
 * syncer.
 */
internal class StepSync(
    private val source: FontResourceItem,
    private val sessionId: String,
    private val token: String?,
    private val config: UserConfig,
    private val enabled: Boolean,
    private val service: FontRepository
) {
    suspend operator fun invoke() = IconLoader.loadDrawable(
        sessionId, token, config, enabled, service, source.step_src, "step"
    )
}
