package app.gallery;

import app.video.ui.ImagesPickerAction;
import app.video.ui.WatchFacePickerCallback;
import media.MediaItem;
import privacy.DialogButtonListener;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;

import p1.E_2;
import p1.i0_2;

/**
 * One adapter with three layouts chosen by variant at construction; every override switches on it,
 * so a new variant needs a case in each.
 */
public final class SelectionAdapter extends E_2 {
    public boolean activated;
    // 0: colours, 1: stickers with an add entry, 2: media items
    public final int variant;
    public final Z2.l_2 listener;
    public boolean enabled;
    public final N2.a_2 handler;
    public Object selection;

    /**
     * Colour picker (variant 0); handler receives the first automatic colour choice, and listener
     * stays null, so colour changes never come from a matcher.
     */
    public SelectionAdapter(Z2.l_2 handler) {
        super(new ItemDiffCallback(0));
        this.variant = 0;
        this.handler = handler;
        this.enabled = true;
        this.listener = null;
    }

    // Stable key of a media item: its path, else its uri, else "folder/name".
    public static String keyOf(MediaItem mediaItem) {
        String path = mediaItem.path;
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
        if (key == null) {
            key = mediaItem.folder + "/" + mediaItem.name;
        }
        return key;
    }

    @Override
    public long b(int position) {
        // Stickers need stable ids; other variants keep the base behaviour.
        switch (this.variant) {
            case 1:
                {
                    StickerEntry entry = (StickerEntry) j(position);
                    long id;
                    if (entry instanceof AddStickerEntry) {
                        // Long.MIN_VALUE keeps the add entry's id apart from the sticker ids,
                        // which are int hash codes widened to long and so never reach it.
                        id = Long.MIN_VALUE;
                    } else {
                        if (!(entry instanceof StickerWrapper)) {
                            throw new N2.b_2();
                        }
                        StickerWrapper wrapper = (StickerWrapper) entry;
                        Uri uri = wrapper.item.uri;
                        String key;
                        // Keys on uri then folder/name, skipping the path that keyOf prefers, so a
                        // sticker's id can differ from its keyOf value.
                        if (uri == null || (key = uri.toString()) == null) {
                            MediaItem item = wrapper.item;
                            key = item.folder + "/" + item.name;
                        }
                        // A hash, so two distinct keys can collide and share one id.
                        id = key.hashCode();
                    }
                    return id;
                }
            default:
                return super.b(position);
        }
    }

    @Override
    public int c(int position) {
        // View type 1 is the add entry and 2 a sticker; h relies on the same numbers.
        switch (this.variant) {
            case 1:
                {
                    StickerEntry entry = (StickerEntry) j(position);
                    int viewType;
                    if (entry instanceof AddStickerEntry) {
                        viewType = 1;
                    } else {
                        if (!(entry instanceof StickerWrapper)) {
                            throw new N2.b_2();
                        }
                        viewType = 2;
                    }
                    return viewType;
                }
            default:
                return super.c(position);
        }
    }

    @Override
    public final void f(i0_2 viewHolder, int position) {
        switch (this.variant) {
            case 0:
                {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                    Integer color = (Integer) j(position);
                    a3.h_2.b(color);
                    int colorValue = color;
                    View itemView = photoViewHolder.a;
                    float dimension = itemView.getResources().getDimension(2131165458);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(dimension);
                    gradientDrawable.setColor(colorValue);
                    photoViewHolder.contentView.setBackground(gradientDrawable);
                    // The badge shows only on the colour equal to the current selection; with no
                    // selection, none shows.
                    int visibility = color.equals((Integer) this.selection) ? 0 : 8;
                    photoViewHolder.badgeView.setVisibility(visibility);
                    itemView.setOnClickListener(new ItemClickListener(this, color, 0));
                    return;
                }
            case 1:
                {
                    StickerEntry entry = (StickerEntry) j(position);
                    if (!(entry instanceof AddStickerEntry)) {
                        if (!(entry instanceof StickerWrapper)) {
                            throw new N2.b_2();
                        }
                        RemovableImageViewHolder removableImageViewHolder = (RemovableImageViewHolder) viewHolder;
                        MediaItem mediaItem = ((StickerWrapper) entry).item;
                        // The remove button appears only while the adapter is both enabled and
                        // activated.
                        boolean removable = this.enabled && this.activated;
                        Drawable drawable = mediaItem.drawable;
                        boolean noPath = a3.h_2.a(mediaItem.path, null);
                        removableImageViewHolder.image.setImageDrawable(drawable);
                        // The badge shows when the item has no path; a hidden badge still keeps
                        // its space.
                        removableImageViewHolder.badge.setVisibility(noPath ? 0 : 4);
                        View removeView = removableImageViewHolder.thumbnail;
                        removeView.setVisibility(removable ? 0 : 8);
                        ItemClickListener itemClickListener = new ItemClickListener(this, mediaItem, 3);
                        removableImageViewHolder.a.setOnClickListener(itemClickListener);
                        // The removable flag is captured now, so a click uses the state from
                        // binding time until the item is bound again.
                        removeView.setOnClickListener(new StickerClickListener(removable, this, mediaItem, 0));
                    }
                    return;
                }
            default:
                {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                    MediaItem mediaItem = (MediaItem) j(position);
                    Drawable drawable = mediaItem.drawable;
                    imageViewHolder.image.setImageDrawable(drawable);
                    // Selection in variant 2 is the item's keyOf string, not the item itself.
                    boolean selected = a3.h_2.a(keyOf(mediaItem), (String) this.selection);
                    View view = imageViewHolder.view;
                    if (view != null) {
                        view.setVisibility(selected ? 0 : 8);
                    }
                    ItemClickListener itemClickListener = new ItemClickListener(this, mediaItem, 4);
                    imageViewHolder.a.setOnClickListener(itemClickListener);
                    return;
                }
        }
    }

    @Override
    public void g(i0_2 viewHolder, int position, List payloads) {
        switch (this.variant) {
            case 0:
                {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                    a3.h_2.e(payloads, "payloads");
                    if (payloads.contains("sel")) {
                        int visibility = a3.h_2.a(j(position), (Integer) this.selection) ? 0 : 8;
                        photoViewHolder.badgeView.setVisibility(visibility);
                    } else {
                        f(photoViewHolder, position);
                    }
                    return;
                }
            case 2:
                {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                    a3.h_2.e(payloads, "payloads");
                    if (payloads.contains("sel")) {
                        Object item = j(position);
                        a3.h_2.d(item, "getItem(...)");
                        boolean selected = a3.h_2.a(keyOf((MediaItem) item), (String) this.selection);
                        View view = imageViewHolder.view;
                        if (view != null) {
                            view.setVisibility(selected ? 0 : 8);
                        }
                    } else if (payloads.contains("thumb")) {
                        Drawable drawable = ((MediaItem) j(position)).drawable;
                        imageViewHolder.image.setImageDrawable(drawable);
                    } else {
                        f(imageViewHolder, position);
                    }
                    return;
                }
            default:
                super.g(viewHolder, position, payloads);
                return;
        }
    }

    @Override
    public final i0_2 h(ViewGroup viewGroup, int viewType) {
        switch (this.variant) {
            case 0:
                {
                    a3.h_2.e(viewGroup, "parent");
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558467, viewGroup, false);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Builds square params only when the inflated view has none, before the margin
                    // is added.
                    if (layoutParams == null) {
                        int width = (int) viewGroup.getResources().getDimension(2131165762);
                        int height = (int) viewGroup.getResources().getDimension(2131165762);
                        layoutParams = new ViewGroup.MarginLayoutParams(width, height);
                    }
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = (int) viewGroup.getResources()
                                .getDimension(2131165347);
                    }
                    view.setLayoutParams(layoutParams);
                    return new PhotoViewHolder(view);
                }
            case 1:
                {
                    a3.h_2.e(viewGroup, "parent");
                    LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                    i0_2 holder;
                    if (viewType == 1) {
                        View view = layoutInflater.inflate(2131558468, viewGroup, false);
                        a3.h_2.d(view, "inflate(...)");
                        holder = new EmptyViewHolder(view);
                        // Only the add entry opens the dialog on click; both view types take long
                        // clicks.
                        view.setOnClickListener(new DialogButtonListener(5, this));
                        view.setOnLongClickListener(new ItemLongClickListener(this, holder, 0));
                    } else {
                        View view = layoutInflater.inflate(2131558470, viewGroup, false);
                        a3.h_2.d(view, "inflate(...)");
                        holder = new RemovableImageViewHolder(view);
                        view.setOnLongClickListener(new ItemLongClickListener(this, holder, 1));
                    }
                    return holder;
                }
            default:
                {
                    a3.h_2.e(viewGroup, "parent");
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558466, viewGroup, false);
                    View checkMark = view.findViewById(2131362403);
                    if (checkMark != null) {
                        // The check mark starts hidden; bind shows it for the selected item.
                        checkMark.setVisibility(8);
                    }
                    return new ImageViewHolder(view);
                }
        }
    }

    @Override
    public void k(List previous, List current) {
        switch (this.variant) {
            case 0:
                {
                    a3.h_2.e(previous, "prev");
                    a3.h_2.e(current, "cur");
                    boolean empty = current.isEmpty();
                    Object chosen = null;
                    if (empty) {
                        selectColor(null);
                    } else {
                        Integer selected = (Integer) this.selection;
                        // A selection still in the list is kept, and chosen stays null so nothing
                        // is reported.
                        if (selected == null || !current.contains(selected)) {
                            Z2.l_2 matcher = this.listener;
                            int color;
                            if (matcher != null) {
                                for (Object candidate : current) {
                                    if ((Boolean) matcher.b(candidate)) {
                                        chosen = candidate;
                                        break;
                                    }
                                }
                                Integer match = (Integer) chosen;
                                if (match != null) {
                                    color = match;
                                } else {
                                    color = ((Number) O2.i.h0(current)).intValue();
                                }
                            } else {
                                color = ((Number) O2.i.h0(current)).intValue();
                            }
                            selectColor(color);
                            chosen = color;
                        }
                    }
                    // Report the first automatic selection once.
                    if (this.enabled && chosen != null && !this.activated) {
                        this.activated = true;
                        ((Z2.l_2) this.handler).b(chosen);
                    }
                    return;
                }
            case 2:
                {
                    a3.h_2.e(previous, "previousList");
                    a3.h_2.e(current, "currentList");
                    boolean empty = current.isEmpty();
                    Object chosen = null;
                    resolved: {
                        if (empty) {
                            selectKey(null);
                        } else {
                            search: {
                                // A key still present in the list skips the replacement and the
                                // report.
                                if ((String) this.selection != null && !current.isEmpty()) {
                                    Iterator iterator = current.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break search;
                                        }
                                    } while (!a3.h_2.a(keyOf((MediaItem) iterator.next()), (String) this.selection));
                                    break resolved;
                                }
                            }
                            // In variant 2, handler is always null from its constructor, so the
                            // first item is always taken.
                            Z2.l_2 matcher = (Z2.l_2) this.handler;
                            MediaItem mediaItem;
                            if (matcher != null) {
                                for (Object candidate : current) {
                                    if ((Boolean) matcher.b(candidate)) {
                                        chosen = candidate;
                                        break;
                                    }
                                }
                                mediaItem = (MediaItem) chosen;
                                chosen = mediaItem;
                                if (chosen == null) {
                                    mediaItem = (MediaItem) O2.i.h0(current);
                                    chosen = mediaItem;
                                }
                            } else {
                                mediaItem = (MediaItem) O2.i.h0(current);
                                chosen = mediaItem;
                            }
                            selectKey(keyOf(mediaItem));
                        }
                    }
                    // Report the first automatic selection once.
                    if (this.enabled && chosen != null && !this.activated) {
                        this.activated = true;
                        ((WatchFacePickerCallback) this.listener).b(chosen);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * A disabled adapter can never be activated; the rebind runs only when the state actually
     * changes.
     */
    public void setActivated(boolean activated) {
        if (!this.enabled) {
            activated = false;
        }
        if (this.activated != activated) {
            this.activated = activated;
            a_3.b();
        }
    }

    public void selectColor(Integer color) {
        // Nothing to do when the colour is unchanged; otherwise only the old and new rows are
        // refreshed.
        if (a3.h_2.a((Integer) this.selection, color)) {
            return;
        }
        p1.e_2 differ = d;
        // Indexes are taken before the field changes so the old row can still be found.
        int oldIndex = differ.f.indexOf((Integer) this.selection);
        int newIndex = differ.f.indexOf(color);
        this.selection = color;
        if (oldIndex >= 0) {
            d(oldIndex);
        }
        if (newIndex >= 0) {
            d(newIndex);
        }
    }

    public void selectKey(String key) {
        if (a3.h_2.a((String) this.selection, key)) {
            return;
        }
        p1.e_2 differ = d;
        List list = differ.f;
        a3.h_2.d(list, "getCurrentList(...)");
        Iterator iterator = list.iterator();
        int index = 0;
        int oldIndex = 0;
        // Finds the old selection's row first; -1 means absent, and then that row is not
        // refreshed.
        int newIndex;
        while (true) {
            boolean hasNext = iterator.hasNext();
            newIndex = -1;
            if (!hasNext) {
                oldIndex = -1;
                break;
            }
            MediaItem mediaItem = (MediaItem) iterator.next();
            a3.h_2.b(mediaItem);
            if (a3.h_2.a(keyOf(mediaItem), (String) this.selection)) {
                break;
            }
            oldIndex++;
        }
        List list2 = differ.f;
        a3.h_2.d(list2, "getCurrentList(...)");
        for (MediaItem mediaItem : (List<MediaItem>) list2) {
            a3.h_2.b(mediaItem);
            if (a3.h_2.a(keyOf(mediaItem), key)) {
                newIndex = index;
                break;
            }
            index++;
        }
        // Set between the search and the refresh, so rebinds see the new key.
        this.selection = key;
        if (oldIndex >= 0) {
            d(oldIndex);
        }
        if (newIndex >= 0) {
            d(newIndex);
        }
    }

    /**
     * Disabling also deactivates; the add entry leads the list only while enabled, and stickers
     * follow in their given order.
     */
    public void submitItems(List items, boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            setActivated(false);
        }
        P2.c_2 entries = new P2.c_2(10);
        if (this.enabled) {
            entries.add(AddStickerEntry.INSTANCE);
        }
        for (MediaItem mediaItem : (List<MediaItem>) items) {
            entries.add(new StickerWrapper(mediaItem));
        }
        l(a.a_2.b(entries));
    }

    public SelectionAdapter(WatchFacePickerCallback watchFacePickerCallback) {
        super(new ItemDiffCallback(4));
        this.variant = 2;
        this.listener = watchFacePickerCallback;
        this.enabled = true;
        this.handler = null;
    }

    public SelectionAdapter(ImagesPickerAction imagesPickerAction, WatchFacePickerCallback watchFacePickerCallback, WatchFacePickerCallback watchFacePickerCallback2) {
        // Sticker variant; selection here holds a callback, not a selected value.
        super(new ItemDiffCallback(3));
        this.variant = 1;
        this.handler = imagesPickerAction;
        this.listener = watchFacePickerCallback;
        this.selection = watchFacePickerCallback2;
        i();
    }
}
