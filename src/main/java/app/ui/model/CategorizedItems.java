/*
 * UI state carrying a category list and a LinkedHashMap of items per category, iterated in
 * insertion order; neither may be null.
 */
package app.ui.model;

import java.util.LinkedHashMap;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// UI-state
public final class CategorizedItems extends UiState {
    public final List categories;
    public final LinkedHashMap itemsByCategory;

    public CategorizedItems(List categories, LinkedHashMap itemsByCategory) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(itemsByCategory, "itemsByCategory");
        this.categories = categories;
        this.itemsByCategory = itemsByCategory;
    }
}
