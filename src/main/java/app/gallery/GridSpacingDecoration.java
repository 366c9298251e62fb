/*
 * Adds gaps between the cells of a four-column grid. Each cell's offsets are set from its adapter
 * position, so columns and rows get the same spacing.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels between neighbouring cells.
     */
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    // Spreads the spacing evenly over a four-column grid.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = recyclerView.getChildAdapterPosition(view);
        int column = position % 4;
        int space = this.spacing;
        // Left takes column/4 of the spacing and right takes (3 - column)/4, so the facing offsets
        // of two neighbours add up to one spacing. With spacing 8, columns 0 to 3 get left 0, 2,
        // 4, 6 and right 6, 4, 2, 0.
        int spaceTimesColumn = space * column;
        rect.left = spaceTimesColumn / 4;
        rect.right = ((3 - column) * space) / 4;
        // Positions 0 to 3 form the first row and get no top offset. Later rows get a top offset
        // on top of the bottom offset every cell gets, so rows end up 2 × spacing apart.
        if (position >= 4) {
            rect.top = space;
        } else {
            rect.top = 0;
        }
        rect.bottom = space;
    }
}
