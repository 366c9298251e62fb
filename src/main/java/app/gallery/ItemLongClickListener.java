/*
 * Handles long presses on grid cells for two adapter kinds chosen by mode. Modes 0 and 1 put a
 * SelectionAdapter into its activated state when it is enabled. Any other mode flips a
 * MediaAdapter's selectionMode and redraws all rows. Every handled press gives long-press haptic
 * feedback. mode must match the owner adapter and holder types, since each branch casts both.
 */
package app.gallery;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final ListAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(ListAdapter owner, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                EmptyViewHolder holder = (EmptyViewHolder) this.holder;
                boolean selectable = adapter.enabled;
                boolean handled = false;
                // When the adapter is not enabled, false is returned: the press is not consumed
                // and no haptic feedback fires.
                if (selectable) {
                    if (selectable) {
                        adapter.setActivated(true);
                    }
                    holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    handled = true;
                }
                return handled;
            }
            // Same as mode 0, for a RemovableImageViewHolder cell.
            case 1: {
                SelectionAdapter adapter = (SelectionAdapter) this.owner;
                RemovableImageViewHolder holder = (RemovableImageViewHolder) this.holder;
                boolean selectable = adapter.enabled;
                boolean handled = false;
                if (selectable) {
                    if (selectable) {
                        adapter.setActivated(true);
                    }
                    holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    handled = true;
                }
                return handled;
            }
            default: {
                MediaAdapter adapter = (MediaAdapter) this.owner;
                ToggleImageViewHolder holder = (ToggleImageViewHolder) this.holder;
                boolean selectionMode = adapter.selectionMode;
                boolean toggled = !selectionMode;
                // Each long press flips selectionMode; notifyDataSetChanged then rebinds every
                // row.
                if (selectionMode != toggled) {
                    adapter.selectionMode = toggled;
                    adapter.notifyDataSetChanged();
                }
                holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Always consumes the press, unlike modes 0 and 1.
                return true;
            }
        }
    }
}
