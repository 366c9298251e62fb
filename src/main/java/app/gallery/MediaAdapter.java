package app.gallery;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    public String selectedId;
    public boolean selectionMode;

    public MediaAdapter(
            WorkspaceDeferredAction itemListener,
            WorkspaceActionHandler selectionListener,
            WorkspaceActionHandler actionListener) {
        // Diff variant 6 falls to the default branch of ItemDiffCallback, which compares
        // BackgroundResult rows.
        super(new ItemDiffCallback(6));
        this.itemListener = itemListener;
        this.selectionListener = selectionListener;
        this.actionListener = actionListener;
        // Called after all listeners are assigned, so nothing it triggers can see a null listener.
        setHasStableIds(true);
    }

    // ListAdapter's getItem, under the name this adapter calls it by.
    private Object j(int position) {
        return getItem(position);
    }

    // Placeholder gets a fixed id; photos are keyed by their uri, or folder/name without one.
    @Override
    public final long getItemId(int position) {
        return b(position);
    }

    public final long b(int position) {
        // Long.MIN_VALUE cannot clash with a photo id, since a String hash code always fits in an
        // int.
        BackgroundResult background = (BackgroundResult) j(position);
        if (background instanceof PlaceholderItem) {
            return Long.MIN_VALUE;
        }
        if (background instanceof PhotoItem) {
            Uri uri = ((PhotoItem) background).item.uri;
            String key = null;
            String objectstring = uri != null ? uri.toString() : null;
            if (objectstring != null) {
                key = objectstring;
            } else {
                MediaItem mediaItem = ((PhotoItem) background).item;
                key = mediaItem.refParent + "/" + mediaItem.ref;
            }
            // The hash widens from int, so two distinct keys can still share an id; a missing
            // folder or name becomes the text "null" here.
            return key.hashCode();
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    public final int c(int position) {
        BackgroundResult background = (BackgroundResult) j(position);
        int integer = 1;
        if (background instanceof PlaceholderItem) {
        } else {
            if (!(background instanceof PhotoItem)) {
                throw new NoWhenBranchMatchedException();
            }
            integer = 2;
        }
        return integer;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BackgroundResult background = (BackgroundResult) j(i);
        boolean isPlaceholder = background instanceof PlaceholderItem;
        if (!isPlaceholder) {
            if (!(background instanceof PhotoItem)) {
                throw new NoWhenBranchMatchedException();
            }
            ToggleImageViewHolder holder = (ToggleImageViewHolder) viewHolder;
            PhotoItem photoItem = (PhotoItem) background;
            MediaItem item = photoItem.item;
            boolean showButton = false;
            // The button shows only while selection mode is on and the photo allows selection.
            if (photoItem.selectable && selectionMode) {
                showButton = true;
            }
            Drawable drawable = item.preview;
            String selected = selectedId;
            // A null selectedId is compared as is, so it matches an item whose id is also null.
            boolean thumb = Intrinsics.areEqual(item.id, (Object) selected);
            holder.thumbnail.setImageDrawable(drawable);
            int visibility = 0;
            int n = 4;
            // INVISIBLE (4) rather than GONE keeps the divider's space, so cell size stays the
            // same whether or not the item is selected.
            holder.divider.setVisibility(thumb ? 0 : n);
            View thumb1 = holder.button;
            if (!showButton) {
                // GONE (8) drops the button from layout entirely when it cannot be used.
                visibility = 8;
            }
            thumb1.setVisibility(visibility);
            // Listeners are replaced on every bind because holders are recycled across positions.
            holder.itemView.setOnClickListener(new ModeToggleClickListener(photoItem, this, item));
            holder.button.setOnClickListener(new StickerClickListener(showButton, this, item, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflaterfrom = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than 1 gets the photo layout, matching the value 2 returned by c().
        if (i == 1) {
            View inflate = layoutInflaterfrom.inflate(2131558468, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            viewHolder = new EmptyViewHolder(inflate);
            inflate.setOnClickListener(new DialogButtonListener(6, this));
        } else {
            View inflate2 = layoutInflaterfrom.inflate(2131558470, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            ToggleImageViewHolder holder = new ToggleImageViewHolder(inflate2);
            // The long-click listener holds the holder, not a position, so it stays valid when the
            // holder is rebound to another row.
            inflate2.setOnLongClickListener(new ItemLongClickListener(this, holder, 2));
            viewHolder = holder;
        }
        return viewHolder;
    }
}
