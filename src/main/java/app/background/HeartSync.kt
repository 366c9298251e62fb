package app.background

import app.resources.FontResourceItem

/**
 * Syncs the heart metric by passing its single source and the "heart" key to
 * IconLoader.loadDrawable.
 */
internal class HeartSync(
    private val source: FontResourceItem,
    private val parentPath: String,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val service: FontRepository
) {
    suspend operator fun invoke() = IconLoader.loadDrawable(
        parentPath, lang, cache, mutableResult, service, source.heart_src, "heart"
    )
}
