package app.background

import app.resources.FontResourceItem

/**
 * Syncs the power metric by passing its single source and the "power" key to
 * IconLoader.loadDrawable.
 */
internal class PowerSync(
    private val source: FontResourceItem,
    private val parentPath: String,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val service: FontRepository
) {
    suspend operator fun invoke() = IconLoader.loadDrawable(
        parentPath, lang, cache, mutableResult, service, source.power_src, "power"
    )
}
