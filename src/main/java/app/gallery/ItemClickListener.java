/*
 * Handles taps on a picker cell for several adapters, with kind choosing both the adapter class
 * that owner is cast to and the type of target. Kinds 0, 1, 2, 4 and any other value share one
 * pattern. When the adapter's flag is set, a tap only selects the item, and the select call is
 * skipped if the item is already selected. When the flag is clear, a tap toggles, so tapping the
 * selected item clears the selection. Either way the adapter's callback then receives the tapped
 * item. Kind 3 only forwards the item, to one of two callbacks chosen by the adapter's activated
 * flag.
 */
package app.gallery;

import kotlin.jvm.functions.Function1;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.video.ui.WatchFacePickerCallback;
import app.ui.model.CatalogEntry;
import app.ui.model.MediaItem;
import androidx.recyclerview.widget.ListAdapter;
import app.resources.ThemeVariant;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Kind 0 is an Integer color, and kinds 3 and 4 are a MediaItem, all with a SelectionAdapter.
     * Kind 1 is a CatalogEntry and values outside 0 to 4 are a MediaItem, both with an
     * ImagePickerAdapter. Kind 2 is a ThemeVariant with an ElementListAdapter. A mismatched owner
     * or target throws ClassCastException on click.
     */
    public final int kind;
    public final ListAdapter owner;
    public final Object target;

    public ItemClickListener(ListAdapter owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                Integer color = (Integer) this.target;
                if (adapter.enabled) {
                    if (!Intrinsics.areEqual(adapter.selection, color)) {
                        adapter.selectColor(color);
                    }
                    // Throws NullPointerException if the target color is null, after the selection
                    // has already been updated.
                    Intrinsics.checkNotNull(color);
                    ((Function1) adapter.handler).invoke(color);
                    return;
                } else {
                    // This is the toggle: with selection 5, tapping 5 selects null and tapping 7
                    // selects 7. The handler gets the tapped color in both cases, even when the
                    // selection was just cleared.
                    adapter.selectColor((Intrinsics.areEqual(adapter.selection, color) ? null : color));
                    Intrinsics.checkNotNull(color);
                    ((Function1) adapter.handler).invoke(color);
                    return;
                }
            }
            case 1: {
                ImagePickerAdapter adapter = (ImagePickerAdapter) this.owner;
                CatalogEntry entry = (CatalogEntry) this.target;
                if (adapter.autoSelect) {
                    if (!Intrinsics.areEqual(adapter.selectedKey, entry.id)) {
                        adapter.selectKey(entry.id);
                    }
                    adapter.onSelected.invoke(entry);
                    return;
                } else {
                    adapter.selectKey((Intrinsics.areEqual(adapter.selectedKey, entry.id) ? null : entry.id));
                    adapter.onSelected.invoke(entry);
                    return;
                }
            }
            case 2: {
                ElementListAdapter adapter = (ElementListAdapter) this.owner;
                ThemeVariant variant = (ThemeVariant) this.target;
                if (adapter.autoSelectEnabled) {
                    if (!Intrinsics.areEqual(adapter.getSelectedId(), variant.getId())) {
                        adapter.selectId(variant.getId());
                    }
                    adapter.getSelectionCallback().invoke(variant);
                    return;
                } else {
                    adapter.selectId((Intrinsics.areEqual(adapter.getSelectedId(), variant.getId()) ? null : variant.getId()));
                    adapter.getSelectionCallback().invoke(variant);
                    return;
                }
            }
            case 3: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                MediaItem item = (MediaItem) this.target;
                Intrinsics.checkNotNullParameter(item, "$item");
                // No selection changes here; activated only decides which of the two fields
                // receives the item.
                if (!adapter.activated) {
                    ((WatchFacePickerCallback) adapter.listener).invoke(item);
                    return;
                } else {
                    ((WatchFacePickerCallback) adapter.selection).invoke(item);
                    return;
                }
            }
            case 4: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                MediaItem item = (MediaItem) this.target;
                // Selection is held as a string key from keyOf and compared with areEqual, so any
                // two items with equal keys share the selected state.
                String key = SelectionAdapter.keyOf(item);
                if (adapter.enabled) {
                    if (!Intrinsics.areEqual(adapter.selection, key)) {
                        adapter.selectKey(key);
                    }
                    ((WatchFacePickerCallback) adapter.listener).invoke(item);
                    return;
                } else {
                    adapter.selectKey((Intrinsics.areEqual(adapter.selection, key) ? null : key));
                    ((WatchFacePickerCallback) adapter.listener).invoke(item);
                    return;
                }
            }
            default: {
                ImagePickerAdapter adapter = (ImagePickerAdapter) this.owner;
                MediaItem item = (MediaItem) this.target;
                // Uses ImagePickerAdapter's own keyOf and selectMediaKey, while kind 1 calls
                // selectKey with the entry id.
                String key = ImagePickerAdapter.keyOf(item);
                if (adapter.autoSelect) {
                    if (!Intrinsics.areEqual(adapter.selectedKey, key)) {
                        adapter.selectMediaKey(key);
                    }
                    adapter.onSelected.invoke(item);
                    return;
                } else {
                    adapter.selectMediaKey((Intrinsics.areEqual(adapter.selectedKey, key) ? null : key));
                    adapter.onSelected.invoke(item);
                    return;
                }
            }
        }
    }
}
