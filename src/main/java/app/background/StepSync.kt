package app.background

import app.resources.FontResourceItem

/**
 * Syncs the step metric by passing its single source and the "step" key to
 * IconLoader.loadDrawable.
 */
internal class StepSync(
    private val source: FontResourceItem,
    private val parentPath: String,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val service: FontRepository
) {
    suspend operator fun invoke() = IconLoader.loadDrawable(
        parentPath, lang, cache, mutableResult, service, source.step_src, "step"
    )
}
