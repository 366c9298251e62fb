/*
 * UI state carrying the picked item list, which must be non-null.
 */
package app.ui.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsPicked extends UiState {
    public final List items;

    public ItemsPicked(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }
}
