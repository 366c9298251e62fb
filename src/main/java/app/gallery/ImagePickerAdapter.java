/*
 * Adapter for a grid of pickable images that works in two modes: mode 0 lists CatalogEntry items
 * keyed by their id, and any other mode lists MediaItem items keyed by keyOf. One key,
 * selectedKey, marks the selected cell. selectKey and selectMediaKey change it and rebind the old
 * and new rows, and binding compares each item's key with it to show the badge and label
 * background. When the submitted list changes, onCurrentListChanged keeps the selection if its
 * item survives, otherwise moves it to a first item, and reports that item to onSelected only once
 * in the adapter's life.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import com.dw.watchtools.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.model.CatalogEntry;
import app.ui.model.MediaItem;

public final class ImagePickerAdapter extends ListAdapter {
    public final boolean autoSelect = true;
    /**
     * 0 means CatalogEntry items with ItemHolder cells; every other value means MediaItem items
     * with ItemViewHolder cells. The casts in each method rely on the submitted list holding the
     * matching item type.
     */
    public final int mode;
    /**
     * Called with the item picked by onCurrentListChanged, at most once per adapter.
     */
    public final Function1 onSelected;
    public final Function1 filter = null;
    /**
     * CatalogEntry.id in mode 0 and keyOf(item) otherwise; null means nothing is selected.
     */
    public String selectedKey;
    /**
     * Set just before onSelected first fires and never cleared, so later automatic selections are
     * not reported.
     */
    public boolean selectionReported;
    /**
     * Label text by adapter position; starts empty and is replaced on attach from the picker_tabs
     * array.
     */
    public String[] titles;

    public ImagePickerAdapter(int mode, Function1 onSelected) {
        // Mode 1 passes 5 to the diff callback; every other mode passes 1.
        super(new ItemDiffCallback(mode == 1 ? 5 : 1));
        this.mode = mode;
        this.onSelected = onSelected;
        this.titles = new String[0];
    }

    // Stable key of an item: its id, else its URI, else "directory/fileName".
    public static String keyOf(MediaItem item) {
        // Each fallback runs only when the earlier source is missing. For an item with no id and
        // no uri, refParent "DCIM" and ref "a.jpg" give "DCIM/a.jpg"; with both of those null too,
        // the key is "/". Keys must differ between items for only one cell to show as selected.
        String id = item.id;
        String key;
        if (id != null) {
            key = id.toString();
            if (key != null) {
                return key;
            }
        }
        Uri uri = item.uri;
        if (uri != null) {
            key = uri.toString();
        } else {
            key = null;
        }
        if (key == null) {
            String directory = item.refParent;
            String prefix = directory == null ? "" : directory;
            String fileName = item.ref;
            key = prefix + "/" + (fileName != null ? fileName : "");
        }
        return key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and start with the check badge hidden
        // (INVISIBLE, so the space stays reserved). They differ only in the holder type they
        // return.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "p");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
                View badge = itemView.findViewById(R.id.checkBadge);
                if (badge != null) badge.setVisibility(View.INVISIBLE);
                // Both onBindViewHolder methods cast back to ItemHolder in mode 0 and to
                // ItemViewHolder otherwise, so these return types must stay paired with mode.
                return new ItemHolder(this, itemView);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
                View badge = itemView.findViewById(R.id.checkBadge);
                if (badge != null) badge.setVisibility(View.INVISIBLE);
                return new ItemViewHolder(itemView);
            }
        }
    }

    /**
     * Titles load here through the RecyclerView's context, since the adapter holds no context of
     * its own.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // One tab title per adapter position. Lists longer than this array get empty titles past
        // its end.
        this.titles = recyclerView.getContext().getResources().getStringArray(R.array.picker_tabs);
    }

    /**
     * Full bind: sets the picture, the selection state, the label text and background, and a click
     * listener from the item now at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0: {
                ItemHolder holder = (ItemHolder) viewHolder;
                // getOrNull returns null past the end of titles, so such positions get an empty
                // label instead of an exception.
                String title = (String) ArraysKt.getOrNull(this.titles, position);
                if (title == null) title = "";
                CatalogEntry entry = (CatalogEntry) getItem(position);
                // Throws if the list holds a null at this position.
                Intrinsics.checkNotNull(entry);

                holder.image.setImageDrawable(entry.preview);

                String selectedKey = holder.adapter.selectedKey;
                holder.setChecked(Intrinsics.areEqual(entry.id, selectedKey));

                Intrinsics.checkNotNull(title);
                boolean selected = Intrinsics.areEqual(entry.id, this.selectedKey);
                TextView label = holder.label;
                if (label != null) label.setText(title);
                if (label != null) {
                    label.setBackground(selected ? (Drawable) holder.checkedBackground.getValue() : (Drawable) holder.uncheckedBackground.getValue());
                }
                // A fresh listener is attached on every bind so it refers to the entry now at this
                // position.
                holder.itemView.setOnClickListener(new ItemClickListener(this, entry, 1));
                return;
            }
            default: {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                String title = (String) ArraysKt.getOrNull(this.titles, position);
                if (title == null) title = "";
                MediaItem item = (MediaItem) getItem(position);

                holder.thumbnail.setImageDrawable(item.preview);

                // updateSelection sets the badge visibility; the label's text and background are
                // set again below.
                holder.updateSelection(Intrinsics.areEqual(keyOf(item), this.selectedKey));

                Intrinsics.checkNotNull(title);
                boolean selected = Intrinsics.areEqual(keyOf(item), this.selectedKey);
                TextView label = holder.label;
                if (label != null) label.setText(title);
                if (label != null) {
                    // The Lazy backgrounds are built on first use and then cached in the holder,
                    // so rebinding reuses the same drawables.
                    label.setBackground(selected ? (Drawable) holder.selectedBackground.getValue() : (Drawable) holder.unselectedBackground.getValue());
                }
                holder.itemView.setOnClickListener(new ItemClickListener(this, item, 5));
                return;
            }
        }
    }

    /**
     * Payload-aware bind: "sel" only refreshes the selection state and "thumb" only swaps the
     * picture, avoiding a full rebind. Anything else falls through to the full bind, including the
     * empty payload list from a plain notifyItemChanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch (this.mode) {
            case 0: {
                ItemHolder typedHolder = (ItemHolder) holder;
                Intrinsics.checkNotNullParameter(payloads, "payloads");
                // "sel" is checked first, so a payload list holding both keys refreshes only the
                // selection.
                if (payloads.contains("sel")) {
                    CatalogEntry entry = (CatalogEntry) getItem(position);
                    typedHolder.setChecked(Intrinsics.areEqual(entry.id, selectedKey));
                } else if (payloads.contains("thumb")) {
                    CatalogEntry entry2 = (CatalogEntry) getItem(position);
                    ImageView thumb = (ImageView) typedHolder.itemView.findViewById(R.id.thumbnail);
                    thumb.setImageDrawable(entry2.preview);
                } else {
                    onBindViewHolder(typedHolder, position);
                }
                return;
            }
            default: {
                ItemViewHolder typedHolder = (ItemViewHolder) holder;
                Intrinsics.checkNotNullParameter(payloads, "payloads");
                // Same precedence as mode 0: "sel" wins over "thumb".
                if (!payloads.isEmpty()) {
                    if (payloads.contains("sel")) {
                        Object item = getItem(position);
                        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
                        typedHolder.updateSelection(Intrinsics.areEqual(keyOf((MediaItem) item), selectedKey));
                        return;
                    }
                    if (payloads.contains("thumb")) {
                        MediaItem item2 = (MediaItem) getItem(position);
                        typedHolder.thumbnail.setImageDrawable(item2.preview);
                        return;
                    }
                }
                onBindViewHolder(typedHolder, position);
                return;
            }
        }
    }

    // Keeps the current selection while its item is still listed; otherwise selects
    // the first item accepted by the filter (or the first item) and reports it once.
    @Override
    public void onCurrentListChanged(List previousList, List currentList) {
        Intrinsics.checkNotNullParameter(previousList, "previousList");
        Intrinsics.checkNotNullParameter(currentList, "currentList");
        // Stays null when the existing selection survives, which skips the onSelected report at
        // the end.
        Object firstSelectable = null;
        // An empty list clears the selection; selectKey and selectMediaKey then find no row to
        // notify.
        if (currentList.isEmpty()) {
            if (this.mode == 0) {
                selectKey(null);
            } else {
                selectMediaKey(null);
            }
        } else {
            // Looks for the current key in the new list. With B selected and a new list [B, C], B
            // is found and nothing changes.
            boolean keyPresent = false;
            if (this.selectedKey != null && !currentList.isEmpty()) {
                for (Object element : currentList) {
                    String key = this.mode == 0 ? ((CatalogEntry) element).id : keyOf((MediaItem) element);
                    if (Intrinsics.areEqual(key, this.selectedKey)) {
                        keyPresent = true;
                        break;
                    }
                }
            }
            // Example: B selected and new list [C, D]. There is no match, so C becomes
            // firstSelectable and its key is selected; B is no longer listed, so only C's row is
            // notified.
            if (!keyPresent) {
                Function1 callback = this.filter;
                if (callback != null) {
                    Iterator it = currentList.iterator();
                    while (it.hasNext()) {
                        Object entry = it.next();
                        if ((Boolean) callback.invoke(entry)) {
                            firstSelectable = entry;
                            break;
                        }
                    }
                    if (firstSelectable == null) {
                        firstSelectable = CollectionsKt.first(currentList);
                    }
                } else {
                    firstSelectable = CollectionsKt.first(currentList);
                }
                // currentList is now the adapter's current list, so the index lookups inside
                // selectKey and selectMediaKey search the new items.
                if (this.mode == 0) {
                    selectKey(((CatalogEntry) firstSelectable).id);
                } else {
                    selectMediaKey(keyOf((MediaItem) firstSelectable));
                }
            }
        }
        Object entry = firstSelectable;
        // The flag is set before the call, so a list change made from inside the callback does not
        // report a second time.
        if (this.autoSelect) {
            if (entry != null && !this.selectionReported) {
                this.selectionReported = true;
                this.onSelected.invoke(entry);
            }
        }
    }

    /**
     * Moves the selection to the entry with this id and rebinds only the two affected rows. The
     * old row's index is found while selectedKey still holds the old key. The key is replaced
     * before notifying, so each rebind reads the new key. The same key returns at once; a key not
     * in the list still replaces selectedKey but notifies only the old row.
     */
    public void selectKey(String key) {
        if (Intrinsics.areEqual(this.selectedKey, key)) return;
        List<CatalogEntry> current = getCurrentList();
        int newIndex = -1;
        Intrinsics.checkNotNullExpressionValue(current, "getCurrentList(...)");
        int i = 0;
        Iterator<CatalogEntry> iter = current.iterator();
        while (true) {
            if (!iter.hasNext()) {
                // -1 marks that the old key is not listed, so no old row is notified.
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(iter.next().id, this.selectedKey)) break;
            i++;
        }
        List<CatalogEntry> current2 = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(current2, "getCurrentList(...)");
        int j = 0;
        for (CatalogEntry entry : current2) {
            if (Intrinsics.areEqual(entry.id, key)) {
                newIndex = j;
                break;
            }
            j++;
        }
        this.selectedKey = key;
        // notifyItemChanged without a payload reaches onBindViewHolder with an empty payload list,
        // which does a full bind.
        if (i >= 0) notifyItemChanged(i);
        if (newIndex >= 0) notifyItemChanged(newIndex);
    }

    /**
     * Same steps as selectKey for the MediaItem modes, comparing keyOf(item) instead of the id.
     */
    public void selectMediaKey(String key) {
        if (Intrinsics.areEqual(this.selectedKey, key)) return;
        List<MediaItem> current = getCurrentList();
        int newIndex = -1;
        Intrinsics.checkNotNullExpressionValue(current, "getCurrentList(...)");
        int i = 0;
        Iterator<MediaItem> iter = current.iterator();
        while (true) {
            if (!iter.hasNext()) {
                i = -1;
                break;
            }
            MediaItem item = iter.next();
            // Throws on a null list item, since keyOf reads the item's fields.
            Intrinsics.checkNotNull(item);
            if (Intrinsics.areEqual(keyOf(item), this.selectedKey)) break;
            i++;
        }
        List<MediaItem> current2 = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(current2, "getCurrentList(...)");
        int j = 0;
        for (MediaItem item : current2) {
            Intrinsics.checkNotNull(item);
            if (Intrinsics.areEqual(keyOf(item), key)) {
                newIndex = j;
                break;
            }
            j++;
        }
        this.selectedKey = key;
        if (i >= 0) notifyItemChanged(i);
        if (newIndex >= 0) notifyItemChanged(newIndex);
    }
}
