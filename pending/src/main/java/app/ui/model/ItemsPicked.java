package app.ui.model;

import java.util.List;

import a3.Intrinsics;

public final class ItemsPicked extends UiState {
    public final List items;

    public ItemsPicked(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }
}
