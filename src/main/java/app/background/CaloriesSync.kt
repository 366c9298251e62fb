package app.background

import app.resources.FontResourceItem

/**
 * Syncs the calories metric by passing its single source and the "calories" key to
 * IconLoader.loadDrawable.
 */
internal class CaloriesSync(
    private val source: FontResourceItem,
    private val parentPath: String,
    private val lang: String?,
    private val cache: LoadCache,
    private val mutableResult: Boolean,
    private val service: FontRepository
) {
    suspend operator fun invoke() = IconLoader.loadDrawable(
        parentPath, lang, cache, mutableResult, service, source.calories_src, "calories"
    )
}
