/*
 * Replaces StickerViewModel's categoryState with the catalog loaded for its language.
 */
package app.fontlayout

import kotlinx.coroutines.coroutineScope

private suspend fun StickerViewModel.syncCategoryState() {
    categoryState.value = coroutineScope { loadCatalog(language) }
}
