/*
 * Lists background choices in a RecyclerView as BackgroundResult entries, each either a
 * placeholder cell or a photo, diffed by ItemDiffCallback's BackgroundResult branch.
 * getItemViewType maps the placeholder to type 1 and photos to type 2, and onCreateViewHolder
 * inflates add_item or removable_item for them. onBindViewHolder fills photo cells from the public
 * selectedId and selectionMode fields, which take effect in a cell only when it is next bound.
 * Clicks go to listener classes that receive this adapter and the item.
 */
package app.gallery;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dw.watchtools.R;

import app.video.ui.WorkspaceActionHandler;
import app.video.ui.WorkspaceDeferredAction;
import app.ui.model.MediaItem;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import privacy.DialogButtonListener;

/**
 * RecyclerView adapter for gallery/media pickers.
 */
public final class MediaAdapter extends ListAdapter {

    public final WorkspaceDeferredAction itemListener;
    public final WorkspaceActionHandler actionListener;
    public final WorkspaceActionHandler selectionListener;
    /**
     * At bind time this is compared with each photo's item.id to decide whether the check badge
     * shows.
     */
    public String selectedId;
    /**
     * Together with a photo's selectable flag, this decides whether its button is shown.
     */
    public boolean selectionMode;

    public MediaAdapter(
            WorkspaceDeferredAction itemListener,
            WorkspaceActionHandler selectionListener,
            WorkspaceActionHandler actionListener) {
        // 6 falls to the callback's default branch, which handles BackgroundResult.
        super(new ItemDiffCallback(6));
        this.itemListener = itemListener;
        this.selectionListener = selectionListener;
        this.actionListener = actionListener;
        // Set in the constructor because RecyclerView refuses to change stable-id mode once
        // observers are registered; getItemId below supplies the ids.
        setHasStableIds(true);
    }

    // Placeholder gets a fixed id; photos are keyed by their uri, or folder/name without one.
    @Override
    public final long getItemId(int position) {
        BackgroundResult background = (BackgroundResult) getItem(position);
        if (background instanceof PlaceholderItem) {
            // Long.MIN_VALUE lies outside int range, so it can never equal a photo id, which is an
            // int hash widened to long.
            return Long.MIN_VALUE;
        }
        if (background instanceof PhotoItem) {
            Uri uri = ((PhotoItem) background).item.uri;
            String key = null;
            String uriString = uri != null ? uri.toString() : null;
            if (uriString != null) {
                key = uriString;
            } else {
                MediaItem mediaItem = ((PhotoItem) background).item;
                key = mediaItem.refParent + "/" + mediaItem.ref;
            }
            // Two photos with the same key get the same id. The key comes from the uri, whereas
            // the diff matches photos by item.id.
            return key.hashCode();
        }
        // Entries that are neither placeholder nor photo throw here, as they do in getItemViewType
        // and onBindViewHolder.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final int getItemViewType(int position) {
        BackgroundResult background = (BackgroundResult) getItem(position);
        int viewType = 1;
        if (background instanceof PlaceholderItem) {
        } else {
            if (!(background instanceof PhotoItem)) {
                throw new NoWhenBranchMatchedException();
            }
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundResult background = (BackgroundResult) getItem(position);
        boolean isPlaceholder = background instanceof PlaceholderItem;
        // Placeholder cells need no binding, because their click listener is set once in
        // onCreateViewHolder.
        if (!isPlaceholder) {
            if (!(background instanceof PhotoItem)) {
                throw new NoWhenBranchMatchedException();
            }
            ToggleImageViewHolder holder = (ToggleImageViewHolder) viewHolder;
            PhotoItem photoItem = (PhotoItem) background;
            MediaItem item = photoItem.item;
            boolean showButton = false;
            if (photoItem.selectable && selectionMode) {
                showButton = true;
            }
            Drawable drawable = item.preview;
            String selected = selectedId;
            // Intrinsics.areEqual is true for two nulls, so with no selection an item whose id is
            // null shows as selected.
            boolean isSelected = Intrinsics.areEqual(item.id, (Object) selected);
            holder.thumbnail.setImageDrawable(drawable);
            int visibility = View.VISIBLE;
            // INVISIBLE rather than GONE keeps the badge's space, so cell size stays the
            // same whether or not the item is selected.
            holder.checkBadge.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            View button = holder.button;
            if (!showButton) {
                // GONE drops the button from layout entirely when it cannot be used.
                visibility = View.GONE;
            }
            button.setVisibility(visibility);
            // Listeners are made anew at every bind, so each captures the item now at this
            // position.
            holder.itemView.setOnClickListener(new ModeToggleClickListener(photoItem, this, item));
            holder.button.setOnClickListener(new StickerClickListener(showButton, this, item, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than 1 gets the photo layout, matching the value 2 returned by getItemViewType.
        if (viewType == 1) {
            View inflate = inflater.inflate(R.layout.add_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            viewHolder = new EmptyViewHolder(inflate);
            // The placeholder holds no per-item data, so its listener is attached once here rather
            // than on bind.
            inflate.setOnClickListener(new DialogButtonListener(6, this));
        } else {
            View inflate2 = inflater.inflate(R.layout.removable_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            ToggleImageViewHolder holder = new ToggleImageViewHolder(inflate2);
            // Set once per holder and handed the holder rather than an item, since the item behind
            // a holder changes with each bind.
            inflate2.setOnLongClickListener(new ItemLongClickListener(this, holder, 2));
            viewHolder = holder;
        }
        return viewHolder;
    }
}
