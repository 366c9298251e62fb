/*
 * Loads the step number's background and foreground sources as a pair through
 * FontRepository.loadIconPair, while StepSync loads one source with IconLoader.
 */
package app.background

import app.resources.FontResourceItem

internal class StepNumSync(
    private val service: FontRepository,
    private val cache: LoadCache,
    private val parentPath: String,
    private val source: FontResourceItem,
    private val mutableResult: Boolean,
    private val lang: String?
) {
    /**
     * Must be called from a coroutine; the arguments are named, so they need not follow the
     * constructor's order.
     */
    suspend operator fun invoke() = FontRepository.loadIconPair(
        fontRepository = service,
        cache = cache,
        parentPath = parentPath,
        bgSrc = source.step_num_background_src,
        fgSrc = source.step_num_foreground_src,
        mutableResult = mutableResult,
        lang = lang
    )
}
