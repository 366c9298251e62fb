package app.ui.model;

import java.util.LinkedHashMap;

import P2.ItemCategories;
import a3.Intrinsics;

// UI-state
public final class CategorizedItems extends UiState {
    public final ItemCategories categories;
    public final LinkedHashMap itemsByCategory;

    public CategorizedItems(ItemCategories categories, LinkedHashMap itemsByCategory) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(itemsByCategory, "itemsByCategory");
        this.categories = categories;
        this.itemsByCategory = itemsByCategory;
    }
}
