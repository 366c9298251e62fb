/*
 * Drives one of three picker lists, chosen by which constructor runs: solid colours with a
 * selection badge, stickers with a leading add entry and per-item remove buttons, or media
 * thumbnails with a selection badge. The variant field routes every RecyclerView callback to the
 * matching branch, so the holders built in onCreateViewHolder must match what the bind branches
 * cast to. Selection lives in the shared selection field and is moved by selectColor or selectKey,
 * which redraw only the old and new rows. After each committed list, onCurrentListChanged keeps or
 * re-picks a selection and reports the first automatic pick once.
 */
package app.gallery;

import kotlin.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dw.watchtools.R;

import app.video.ui.ImagesPickerAction;
import app.video.ui.WatchFacePickerCallback;
import app.ui.model.MediaItem;
import privacy.DialogButtonListener;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectionAdapter extends ListAdapter {
    /**
     * In variant 1 this shows the remove buttons. In variants 0 and 2 onCurrentListChanged sets it
     * once to mark that the first automatic pick has been reported, so later picks stay silent.
     */
    public boolean activated;
    // 0: colours, 1: stickers with an add entry, 2: media items
    public final int variant;
    /**
     * Variant 0 leaves this null, so no matcher is used; variant 2 calls it with the first
     * automatically picked media item; variant 1 stores its first callback here.
     */
    public final Function1 listener;
    /**
     * Gates the one-time report and sticker removal. The colour and media constructors set it
     * true; the sticker constructor leaves it false until submitItems sets it.
     */
    public boolean enabled;
    /**
     * Variant 0 calls it with the first automatically picked colour, and variant 1 stores its
     * ImagesPickerAction here. Variant 2 leaves it null, which onCurrentListChanged reads as
     * having no matcher.
     */
    public final Function handler;
    /**
     * Holds the selected Integer colour in variant 0 and the selected keyOf string in variant 2;
     * the sticker constructor stores its second callback here instead.
     */
    public Object selection;

    /**
     * In this colour variant the listener field stays null, so onCurrentListChanged falls back to
     * the first colour whenever it must pick one.
     */
    public SelectionAdapter(Function1 handler) {
        super(new ItemDiffCallback(0));
        this.variant = 0;
        this.handler = handler;
        this.enabled = true;
        this.listener = null;
    }

    // Stable key of a media item: its path, else its uri, else "folder/name".
    public static String keyOf(MediaItem mediaItem) {
        // Example: with id null, uri null, refParent "DCIM" and ref "a.jpg" the key is
        // "DCIM/a.jpg". A selection stored as this key survives list changes as long as the item's
        // key stays the same.
        String path = mediaItem.id;
        String key;
        if (path != null) {
            key = path.toString();
            if (key != null) {
                return key;
            }
        }
        Uri uri = mediaItem.uri;
        if (uri != null) {
            key = uri.toString();
        } else {
            key = null;
        }
        // Reached only when both id and uri are null. Concatenation turns null parts into "null",
        // so keyOf never returns null.
        if (key == null) {
            key = mediaItem.refParent + "/" + mediaItem.ref;
        }
        return key;
    }

    @Override
    public long getItemId(int position) {
        // Only the sticker variant, the one that calls setHasStableIds(true), supplies its own
        // ids; the others keep the RecyclerView default of NO_ID.
        switch (this.variant) {
            case 1:
                {
                    DiffItem entry = (DiffItem) getItem(position);
                    long id;
                    if (entry instanceof AddStickerEntry) {
                        // Long.MIN_VALUE lies outside the int range that String.hashCode gives
                        // stickers, so the add entry's id never equals a sticker's.
                        id = Long.MIN_VALUE;
                    } else {
                        if (!(entry instanceof StickerWrapper)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        StickerWrapper wrapper = (StickerWrapper) entry;
                        Uri uri = wrapper.item.uri;
                        String key;
                        // Unlike keyOf, the sticker id ignores the item's id and uses only the
                        // uri, then refParent/ref.
                        if (uri == null || (key = uri.toString()) == null) {
                            MediaItem item = wrapper.item;
                            key = item.refParent + "/" + item.ref;
                        }
                        id = key.hashCode();
                    }
                    return id;
                }
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the add entry and 2 a sticker; onCreateViewHolder relies on the same numbers.
        switch (this.variant) {
            case 1:
                {
                    DiffItem entry = (DiffItem) getItem(position);
                    int viewType;
                    if (entry instanceof AddStickerEntry) {
                        viewType = 1;
                    } else {
                        if (!(entry instanceof StickerWrapper)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        viewType = 2;
                    }
                    return viewType;
                }
            default:
                // Variants 0 and 2 use the single default view type, 0.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.variant) {
            case 0:
                {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                    Integer color = (Integer) getItem(position);
                    Intrinsics.checkNotNull(color);
                    int colorValue = color;
                    View itemView = photoViewHolder.itemView;
                    // A new rounded GradientDrawable is built on every bind, using the
                    // color_item_radius corner and the row's colour.
                    float dimension = itemView.getResources().getDimension(R.dimen.color_item_radius);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(dimension);
                    gradientDrawable.setColor(colorValue);
                    photoViewHolder.contentView.setBackground(gradientDrawable);
                    // Integer.equals compares values, so a null selection or a different colour
                    // hides the badge with GONE.
                    int visibility = color.equals((Integer) this.selection) ? View.VISIBLE : View.GONE;
                    photoViewHolder.badgeView.setVisibility(visibility);
                    // The click listener is rebuilt on each bind with the current colour, so a
                    // recycled view never keeps a stale one.
                    itemView.setOnClickListener(new ItemClickListener(this, color, 0));
                    return;
                }
            case 1:
                {
                    DiffItem entry = (DiffItem) getItem(position);
                    // The add entry needs no binding here, because its click handlers are attached
                    // once in onCreateViewHolder.
                    if (!(entry instanceof AddStickerEntry)) {
                        if (!(entry instanceof StickerWrapper)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        RemovableImageViewHolder removableImageViewHolder = (RemovableImageViewHolder) viewHolder;
                        MediaItem mediaItem = ((StickerWrapper) entry).item;
                        // The remove button shows only while the adapter is both enabled and
                        // activated; setActivated rebinds every row when this changes.
                        boolean removable = this.enabled && this.activated;
                        Drawable drawable = mediaItem.preview;
                        boolean noPath = Intrinsics.areEqual(mediaItem.id, null);
                        removableImageViewHolder.thumbnail.setImageDrawable(drawable);
                        // The badge shows for stickers whose id is null. INVISIBLE keeps its
                        // space, so the thumbnail does not move.
                        removableImageViewHolder.checkBadge.setVisibility(noPath ? View.VISIBLE : View.INVISIBLE);
                        View removeView = removableImageViewHolder.button;
                        removeView.setVisibility(removable ? View.VISIBLE : View.GONE);
                        ItemClickListener itemClickListener = new ItemClickListener(this, mediaItem, 3);
                        removableImageViewHolder.itemView.setOnClickListener(itemClickListener);
                        // The listener gets the removable flag captured at bind time, so a click
                        // reflects the state of the last bind.
                        removeView.setOnClickListener(new StickerClickListener(removable, this, mediaItem, 0));
                    }
                    return;
                }
            default:
                {
                    // Reached for variant 2. The badge view may be absent from the layout, hence
                    // the null check below.
                    ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                    MediaItem mediaItem = (MediaItem) getItem(position);
                    Drawable drawable = mediaItem.preview;
                    imageViewHolder.image.setImageDrawable(drawable);
                    // Selection is compared by keyOf string rather than by object, so it follows
                    // an item into a new list whose keys are unchanged.
                    boolean selected = Intrinsics.areEqual(keyOf(mediaItem), (String) this.selection);
                    View view = imageViewHolder.view;
                    if (view != null) {
                        view.setVisibility(selected ? View.VISIBLE : View.GONE);
                    }
                    ItemClickListener itemClickListener = new ItemClickListener(this, mediaItem, 4);
                    imageViewHolder.itemView.setOnClickListener(itemClickListener);
                    return;
                }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Any payload list without "sel" (or, in variant 2, "thumb") falls through to the full
        // bind. This includes the empty list that notifyItemChanged(index) sends.
        switch (this.variant) {
            case 0:
                {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                    Intrinsics.checkNotNullParameter(payloads, "payloads");
                    // "sel" refreshes only the badge, skipping the new GradientDrawable and click
                    // listener.
                    if (payloads.contains("sel")) {
                        int visibility = Intrinsics.areEqual(getItem(position), (Integer) this.selection) ? View.VISIBLE : View.GONE;
                        photoViewHolder.badgeView.setVisibility(visibility);
                    } else {
                        onBindViewHolder(photoViewHolder, position);
                    }
                    return;
                }
            case 2:
                {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                    Intrinsics.checkNotNullParameter(payloads, "payloads");
                    // "sel" is checked first, so a payload list holding both "sel" and "thumb"
                    // updates only the badge.
                    if (payloads.contains("sel")) {
                        Object item = getItem(position);
                        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
                        boolean selected = Intrinsics.areEqual(keyOf((MediaItem) item), (String) this.selection);
                        View view = imageViewHolder.view;
                        if (view != null) {
                            view.setVisibility(selected ? View.VISIBLE : View.GONE);
                        }
                    } else if (payloads.contains("thumb")) {
                        Drawable drawable = ((MediaItem) getItem(position)).preview;
                        imageViewHolder.image.setImageDrawable(drawable);
                    } else {
                        onBindViewHolder(imageViewHolder, position);
                    }
                    return;
                }
            default:
                // The sticker variant ignores payloads; RecyclerView's default forwards to the
                // two-argument bind.
                super.onBindViewHolder(viewHolder, position, payloads);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.variant) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(viewGroup, "parent");
                    // Inflating with attachToRoot false lets the parent supply layout params
                    // without adding the view.
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_item, viewGroup, false);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // If the layout produced no params, a square of color_item_size per side is
                    // used, built as MarginLayoutParams so the margin step below applies.
                    if (layoutParams == null) {
                        int width = (int) viewGroup.getResources().getDimension(R.dimen.color_item_size);
                        int height = (int) viewGroup.getResources().getDimension(R.dimen.color_item_size);
                        layoutParams = new ViewGroup.MarginLayoutParams(width, height);
                    }
                    // Only the right margin is set, spacing the colours apart; params of other
                    // types get no margin.
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = (int) viewGroup.getResources()
                                .getDimension(R.dimen.color_item_margin);
                    }
                    view.setLayoutParams(layoutParams);
                    return new PhotoViewHolder(view);
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(viewGroup, "parent");
                    LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                    RecyclerView.ViewHolder holder;
                    // viewType 1 is what getItemViewType returns for the add entry; every other
                    // value builds a removable sticker row.
                    if (viewType == 1) {
                        View view = layoutInflater.inflate(R.layout.add_item, viewGroup, false);
                        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                        holder = new EmptyViewHolder(view);
                        // The add row's handlers are attached here once, since onBindViewHolder
                        // does nothing for it; the long-click handler receives its own holder.
                        view.setOnClickListener(new DialogButtonListener(5, this));
                        view.setOnLongClickListener(new ItemLongClickListener(this, holder, 0));
                    } else {
                        View view = layoutInflater.inflate(R.layout.removable_item, viewGroup, false);
                        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
                        holder = new RemovableImageViewHolder(view);
                        // The sticker long-click is fixed at creation, while its click and remove
                        // handlers are rebuilt on each bind.
                        view.setOnLongClickListener(new ItemLongClickListener(this, holder, 1));
                    }
                    return holder;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(viewGroup, "parent");
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
                    // The badge starts GONE; onBindViewHolder shows it only for the selected item.
                    View checkMark = view.findViewById(R.id.checkBadge);
                    if (checkMark != null) {
                        checkMark.setVisibility(View.GONE);
                    }
                    return new ImageViewHolder(view);
                }
        }
    }

    @Override
    public void onCurrentListChanged(List previous, List current) {
        switch (this.variant) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(previous, "prev");
                    Intrinsics.checkNotNullParameter(current, "cur");
                    boolean empty = current.isEmpty();
                    Object chosen = null;
                    if (empty) {
                        selectColor(null);
                    } else {
                        Integer selected = (Integer) this.selection;
                        // A selection still in the list is kept, leaving chosen null so nothing is
                        // reported.
                        if (selected == null || !current.contains(selected)) {
                            // With the colour constructor the listener is null, so the first
                            // colour wins. Example: list [red, blue] with no selection picks red,
                            // selects it and, on the first pick, calls handler with red; a later
                            // list [blue, green] picks blue silently.
                            Function1 matcher = this.listener;
                            int color;
                            if (matcher != null) {
                                for (Object candidate : current) {
                                    if ((Boolean) matcher.invoke(candidate)) {
                                        chosen = candidate;
                                        break;
                                    }
                                }
                                Integer match = (Integer) chosen;
                                if (match != null) {
                                    color = match;
                                } else {
                                    // CollectionsKt.first cannot throw here, because the empty
                                    // list was handled above.
                                    color = ((Number) CollectionsKt.first(current)).intValue();
                                }
                            } else {
                                color = ((Number) CollectionsKt.first(current)).intValue();
                            }
                            selectColor(color);
                            chosen = color;
                        }
                    }
                    // Report the first automatic selection once.
                    if (this.enabled && chosen != null && !this.activated) {
                        // It is set before the call, so any later list change, including one the
                        // handler causes, sees the report as already made.
                        this.activated = true;
                        ((Function1) this.handler).invoke(chosen);
                    }
                    return;
                }
            case 2:
                {
                    Intrinsics.checkNotNullParameter(previous, "previousList");
                    Intrinsics.checkNotNullParameter(current, "currentList");
                    boolean empty = current.isEmpty();
                    Object chosen = null;
                    // These labelled blocks stand in for a flag: break resolved skips picking when
                    // the current key is found, and break search falls through to picking a new
                    // item.
                    resolved: {
                        if (empty) {
                            selectKey(null);
                        } else {
                            search: {
                                // The loop scans for an item whose keyOf equals the stored
                                // selection key.
                                if ((String) this.selection != null && !current.isEmpty()) {
                                    Iterator iterator = current.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break search;
                                        }
                                    } while (!Intrinsics.areEqual(keyOf((MediaItem) iterator.next()), (String) this.selection));
                                    break resolved;
                                }
                            }
                            // In variant 2 handler is null, so the first item is chosen.
                            Function1 matcher = (Function1) this.handler;
                            MediaItem mediaItem;
                            if (matcher != null) {
                                for (Object candidate : current) {
                                    if ((Boolean) matcher.invoke(candidate)) {
                                        chosen = candidate;
                                        break;
                                    }
                                }
                                mediaItem = (MediaItem) chosen;
                                chosen = mediaItem;
                                if (chosen == null) {
                                    mediaItem = (MediaItem) CollectionsKt.first(current);
                                    chosen = mediaItem;
                                }
                            } else {
                                mediaItem = (MediaItem) CollectionsKt.first(current);
                                chosen = mediaItem;
                            }
                            // selectKey stores the chosen item's key and redraws the old and new
                            // rows.
                            selectKey(keyOf(mediaItem));
                        }
                    }
                    // Report the first automatic selection once.
                    if (this.enabled && chosen != null && !this.activated) {
                        // This is the same once-only report as the colour branch, sent through
                        // listener instead of handler.
                        this.activated = true;
                        ((WatchFacePickerCallback) this.listener).invoke(chosen);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Keeps activated false while disabled. Example: with enabled false, setActivated(true) stores
     * false, and nothing redraws if activated was already false.
     */
    public void setActivated(boolean activated) {
        if (!this.enabled) {
            activated = false;
        }
        if (this.activated != activated) {
            this.activated = activated;
            // Every row rebinds because each sticker's remove button depends on activated.
            notifyDataSetChanged();
        }
    }

    public void selectColor(Integer color) {
        // Reselecting the same value, null over null included, returns early without redraws.
        if (Intrinsics.areEqual((Integer) this.selection, color)) {
            return;
        }
        // Indexes are taken before selection changes so the old row can still be found. Example:
        // list [A, B, C] with A selected and selectColor(C) gives oldIndex 0 and newIndex 2 and
        // redraws both; a value not in the list gives -1 and is skipped.
        List current = getCurrentList();
        int oldIndex = current.indexOf((Integer) this.selection);
        int newIndex = current.indexOf(color);
        this.selection = color;
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex);
        }
        if (newIndex >= 0) {
            notifyItemChanged(newIndex);
        }
    }

    public void selectKey(String key) {
        if (Intrinsics.areEqual((String) this.selection, key)) {
            return;
        }
        List list = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "getCurrentList(...)");
        // The first pass finds the row holding the old key, and reaching the end sets oldIndex to
        // -1. A null selection matches nothing, since keyOf never returns null.
        Iterator iterator = list.iterator();
        int index = 0;
        int oldIndex = 0;
        int newIndex;
        while (true) {
            boolean hasNext = iterator.hasNext();
            newIndex = -1;
            if (!hasNext) {
                oldIndex = -1;
                break;
            }
            MediaItem mediaItem = (MediaItem) iterator.next();
            // A null list element throws here rather than being skipped.
            Intrinsics.checkNotNull(mediaItem);
            if (Intrinsics.areEqual(keyOf(mediaItem), (String) this.selection)) {
                break;
            }
            oldIndex++;
        }
        List list2 = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list2, "getCurrentList(...)");
        // The second pass finds the new key's row; newIndex stays -1 when the key is absent, for
        // example when the key is null.
        for (MediaItem mediaItem : (List<MediaItem>) list2) {
            Intrinsics.checkNotNull(mediaItem);
            if (Intrinsics.areEqual(keyOf(mediaItem), key)) {
                newIndex = index;
                break;
            }
            index++;
        }
        // Both rows are notified without a payload, so each gets a full bind.
        this.selection = key;
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex);
        }
        if (newIndex >= 0) {
            notifyItemChanged(newIndex);
        }
    }

    /**
     * Used by the sticker variant: items must be MediaItem, and each is wrapped so the list mixes
     * the add entry and stickers.
     */
    public void submitItems(List items, boolean enabled) {
        this.enabled = enabled;
        // Disabling also deactivates and hides the remove buttons, because setActivated sees
        // enabled false and stores false.
        if (!enabled) {
            setActivated(false);
        }
        ArrayList entries = new ArrayList(10);
        // The add entry is included only while enabled and sits at position 0, with the stickers
        // following in the given order.
        if (this.enabled) {
            entries.add(AddStickerEntry.INSTANCE);
        }
        for (MediaItem mediaItem : (List<MediaItem>) items) {
            entries.add(new StickerWrapper(mediaItem));
        }
        // submitList diffs the new list against the current one with the ItemDiffCallback passed
        // to the constructor, then onCurrentListChanged runs.
        submitList(entries);
    }

    /**
     * In the media variant the listener receives the first automatic pick, and the null handler
     * leaves onCurrentListChanged with no matcher.
     */
    public SelectionAdapter(WatchFacePickerCallback watchFacePickerCallback) {
        super(new ItemDiffCallback(4));
        this.variant = 2;
        this.listener = watchFacePickerCallback;
        this.enabled = true;
        this.handler = null;
    }

    /**
     * In the sticker variant enabled is not set here and stays false until submitItems. Stable ids
     * let RecyclerView match stickers through getItemId.
     */
    public SelectionAdapter(ImagesPickerAction imagesPickerAction, WatchFacePickerCallback watchFacePickerCallback, WatchFacePickerCallback watchFacePickerCallback2) {
        super(new ItemDiffCallback(3));
        this.variant = 1;
        this.handler = imagesPickerAction;
        this.listener = watchFacePickerCallback;
        this.selection = watchFacePickerCallback2;
        setHasStableIds(true);
    }
}
