/*
 * Lists category tabs from data and highlights the one at selectedPosition. Binding sets each
 * row's title and selected state and attaches a PositionClickListener. On a tap, that listener
 * calls setSelectedPosition and the callbacks held in primary and secondary. selectedPosition
 * starts at 0, so the first tab shows as selected before any tap.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.ui.GridCategoryListener;
import app.video.ui.WatchFacePickerCallback;
import kotlin.jvm.internal.Intrinsics;
import watchface.model.StickerCategory;

/**
 * Shows StickerCategory titles from a list; primary and secondary hold the tab callbacks.
 */
public final class SelectableListAdapter extends RecyclerView.Adapter {
    public final Object primary;
    public final Object secondary;
    /**
     * Rows come straight from this list and getItemCount reads its size, so code that changes it
     * must notify the adapter.
     */
    public final ArrayList data;
    public int selectedPosition;

    public SelectableListAdapter(WatchFacePickerCallback selectionCallback, GridCategoryListener categoryListener) {
        super();
        this.primary = selectionCallback;
        this.secondary = categoryListener;
        this.data = new ArrayList<>();
    }

    /**
     * Stores the new position even when it is outside the list; only in-range old and new rows are
     * notified. Moving from 0 to 2 in a three-item list redraws rows 0 and 2, while setting -1
     * redraws only the old row.
     */
    public final void setSelectedPosition(int position) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        ArrayList list = (ArrayList) this.data;
        if (oldPosition >= 0 && oldPosition < list.size()) {
            notifyItemChanged(oldPosition);
        }
        if (position >= 0 && position < list.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList items = (ArrayList) this.data;
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextViewHolder holder;
        holder = (TextViewHolder) viewHolder;
        ArrayList categories = (ArrayList) this.data;
        StickerCategory category = (StickerCategory) categories.get(position);
        String title = category.getTitle();
        boolean isSelected = (position == this.selectedPosition);
        Intrinsics.checkNotNullParameter(title, "text");
        TextView textView = holder.text;
        textView.setText(title);
        // setSelected sets the view's selected state, which selector drawables and colour state
        // lists respond to.
        textView.setSelected(isSelected);
        // The listener keeps the position from this bind, so rows must be rebound after items move
        // for taps to report the right position.
        PositionClickListener listener = new PositionClickListener(this, position, category);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextViewHolder holder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subject_item, viewGroup, false);
        Intrinsics.checkNotNull(view);
        holder = new TextViewHolder(view);
        return holder;
    }
}
