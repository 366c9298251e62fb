/*
 * UI state carrying the changed item list; a null list throws at construction.
 */
package app.ui.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsChanged extends UiState {
    public final List items;

    public ItemsChanged(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }
}
