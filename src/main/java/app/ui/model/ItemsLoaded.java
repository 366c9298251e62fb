/*
 * UI state carrying the loaded item list, which must be non-null.
 */
package app.ui.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsLoaded extends UiState {
    public final List items;

    public ItemsLoaded(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }
}
