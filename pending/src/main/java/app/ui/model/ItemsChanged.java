package app.ui.model;

import java.util.List;

import a3.Intrinsics;

public final class ItemsChanged extends UiState {
    public final List items;

    public ItemsChanged(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }
}
