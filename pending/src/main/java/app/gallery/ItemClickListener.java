package app.gallery;

import android.view.View;

import a3.h_2;
import app.video.ui.WatchFacePickerCallback;
import media.CatalogEntry;
import media.MediaItem;
import p1.E_2;
import app.resources.ThemeVariant;

/**
 * One listener class serving several adapters; kind chooses both the owner's type and the target's
 * type, so a kind paired with the wrong owner fails on the cast.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final E_2 owner;
    public final Object target;

    public ItemClickListener(E_2 owner, Object target, int i) {
        this.kind = i;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                h_2.e(adapter, "this$0");
                Integer integer = (Integer) this.target;
                // When selectable is set, a tap only selects and never clears; otherwise tapping
                // the current selection sets it to null.
                if (adapter.selectable) {
                    if (!h_2.a(adapter.selection, integer)) {
                        adapter.setSelectedId(integer);
                    }
                    // The callback fires on every tap, including taps that leave the selection
                    // unchanged.
                    h_2.b(integer);
                    ((Z2.l_2) adapter.selectionListener).b(integer);
                    return;
                } else {
                    adapter.setSelectedId((h_2.a(adapter.selection, integer) ? null : integer));
                    h_2.b(integer);
                    ((Z2.l_2) adapter.selectionListener).b(integer);
                    return;
                }
            }
            case 1: {
                ImagePickerAdapter adapter = (ImagePickerAdapter) this.owner;
                h_2.e(adapter, "this$0");
                CatalogEntry entry = (CatalogEntry) this.target;
                // Same rule as kind 0, but the selection is keyed by the entry's key.
                if (adapter.autoSelect) {
                    if (!h_2.a(adapter.selectedKey, entry.key)) {
                        adapter.selectKey(entry.key);
                    }
                    ((Z2.l_2) adapter.onSelected).b(entry);
                    return;
                } else {
                    adapter.selectKey((h_2.a(adapter.selectedKey, entry.key) ? null : entry.key));
                    ((Z2.l_2) adapter.onSelected).b(entry);
                    return;
                }
            }
            case 2: {
                ElementListAdapter adapter = (ElementListAdapter) this.owner;
                h_2.e(adapter, "this$0");
                ThemeVariant variant = (ThemeVariant) this.target;
                // Same select-or-toggle rule, keyed by the variant's id.
                if (adapter.autoSelectEnabled) {
                    if (!h_2.a(adapter.selectedId, variant.getId())) {
                        adapter.selectId(variant.getId());
                    }
                    ((Z2.l_2) adapter.selectionCallback).b(variant);
                    return;
                } else {
                    adapter.selectId((h_2.a(adapter.selectedId, variant.getId()) ? null : variant.getId()));
                    ((Z2.l_2) adapter.selectionCallback).b(variant);
                    return;
                }
            }
            case 3: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                h_2.e(adapter, "this$0");
                MediaItem item = (MediaItem) this.target;
                h_2.e(item, "$item");
                // Outside selection mode a tap goes to the predicate callback, and inside it to
                // the selection callback.
                if (!adapter.selectionActive) {
                    ((WatchFacePickerCallback) adapter.predicate).b(item);
                    return;
                } else {
                    ((WatchFacePickerCallback) adapter.selection).b(item);
                    return;
                }
            }
            case 4: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                h_2.e(adapter, "this$0");
                MediaItem item = (MediaItem) this.target;
                // Items are keyed by keyOf(), so two items whose keys are equal count as one
                // selection.
                String key = SelectionAdapter.keyOf(item);
                if (adapter.selectable) {
                    if (!h_2.a(adapter.selection, key)) {
                        adapter.setSelectedKey(key);
                    }
                    ((WatchFacePickerCallback) adapter.predicate).b(item);
                    return;
                } else {
                    adapter.setSelectedKey((h_2.a(adapter.selection, key) ? null : key));
                    ((WatchFacePickerCallback) adapter.predicate).b(item);
                    return;
                }
            }
            default: {
                ImagePickerAdapter adapter = (ImagePickerAdapter) this.owner;
                h_2.e(adapter, "this$0");
                MediaItem item = (MediaItem) this.target;
                String key = ImagePickerAdapter.keyOf(item);
                // The fallback for any other kind, toggling the sticker selection in the same way
                // as kind 4.
                if (adapter.autoSelect) {
                    if (!h_2.a(adapter.selectedKey, key)) {
                        adapter.selectStickerKey(key);
                    }
                    ((Z2.l_2) adapter.onSelected).b(item);
                    return;
                } else {
                    adapter.selectStickerKey((h_2.a(adapter.selectedKey, key) ? null : key));
                    ((Z2.l_2) adapter.onSelected).b(item);
                    return;
                }
            }
        }
    }
}
