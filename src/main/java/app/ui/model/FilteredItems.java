/*
 * UI state carrying a mutable ArrayList of items, stored as given.
 */
package app.ui.model;

import java.util.ArrayList;

public final class FilteredItems extends UiState {
    public final ArrayList items;

    public FilteredItems(ArrayList items) {
        this.items = items;
    }
}
