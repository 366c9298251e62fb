package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.ui.GridCategoryListener;
import app.video.ui.WatchFacePickerCallback;
import kotlin.jvm.internal.Intrinsics;
import labels.LabelClickListener;
import labels.LabelViewHolder;
import labels.ParentView;
import watchface.model.StickerCategory;

/**
 * Adapter with two layouts: type 0 shows StickerCategory titles from a list, and type 1 shows
 * string labels inside a ParentView. Which fields hold what depends on selectionType.
 */
public final class SelectableListAdapter extends RecyclerView.Adapter {
    public final int selectionType;
    public final Object primary;
    public final Object secondary;
    public final Object data;
    /**
     * Starts at 0, so the first row is selected by default.
     */
    public int selectedPosition;

    public SelectableListAdapter(WatchFacePickerCallback selectionCallback, GridCategoryListener categoryListener) {
        super();
        this.selectionType = 0;
        this.primary = selectionCallback;
        this.secondary = categoryListener;
        this.data = new ArrayList<>();
    }

    public SelectableListAdapter(ParentView view, String[] labels, float[] positions) {
        super();
        this.selectionType = 1;
        this.data = view;
        this.primary = labels;
        this.secondary = positions;
    }

    /**
     * Only positions inside the list are refreshed, so -1 can clear the selection. This method
     * assumes data is an ArrayList, which holds only for type 0.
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
        switch (this.selectionType) {
            case 0:
                ArrayList items = (ArrayList) this.data;
                return items.size();
            default:
                String[] labels = (String[]) this.primary;
                return labels.length;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextViewHolder holder;
        LabelViewHolder labelHolder;
        switch (this.selectionType) {
            case 0:
                holder = (TextViewHolder) viewHolder;
                ArrayList categories = (ArrayList) this.data;
                StickerCategory category = (StickerCategory) categories.get(position);
                String title = category.getTitle();
                boolean isSelected = (position == this.selectedPosition);
                Intrinsics.checkNotNullParameter(title, "text");
                TextView textView = holder.text;
                textView.setText(title);
                textView.setSelected(isSelected);
                PositionClickListener listener = new PositionClickListener(this, position, category);
                holder.itemView.setOnClickListener(listener);
                break;
            default:
                labelHolder = (LabelViewHolder) viewHolder;
                String[] labels = (String[]) this.primary;
                // This guard skips text when there are more positions than labels. getItemCount
                // already limits rows to labels.length.
                if (position < labels.length) {
                    labelHolder.text.setText(labels[position]);
                }
                int selected = this.selectedPosition;
                View indicator = labelHolder.indicator;
                View itemView = labelHolder.itemView;
                if (position == selected) {
                    itemView.setSelected(true);
                    indicator.setVisibility(0);
                } else {
                    itemView.setSelected(false);
                    // INVISIBLE keeps the indicator's space, so rows stay the same width whether
                    // or not they are selected.
                    indicator.setVisibility(4);
                }
                LabelClickListener selectionListener = new LabelClickListener(this, position);
                itemView.setOnClickListener(selectionListener);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextViewHolder holder;
        LabelViewHolder labelHolder;
        switch (this.selectionType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subject_item, viewGroup, false);
                Intrinsics.checkNotNull(view);
                holder = new TextViewHolder(view);
                return holder;
            default:
                // Inflates with the ParentView's context, not the parent's, so its theme applies.
                Context context = ((ParentView) this.data).getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View labelView = inflater.inflate(R.layout.label_list_item, viewGroup, false);
                labelHolder = new LabelViewHolder(labelView);
                return labelHolder;
        }
    }
}
