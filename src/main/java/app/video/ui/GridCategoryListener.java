package app.video.ui;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.gallery.SelectableListAdapter;
import app.gallery.SelectionAdapter;
import app.section.StickerSection;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import watchface.model.StickerCategory;

import java.util.List;

/**
 * Handles a category tab click: selects the tab and shows that category's items in the grid.
 */
public final class GridCategoryListener implements Function2 {
    public final WatchFaceWorkspaceActivity activity;

    public GridCategoryListener(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity) {
        this.activity = watchFaceWorkspaceActivity;
    }

    @Override
   public final Object invoke(Object obj, Object obj2) {
        int intValue = (Integer) obj;
        StickerCategory cat = (StickerCategory) obj2;
        WatchFaceWorkspaceActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(cat, "cat");
        SelectableListAdapter selectableItemAdapter = activity.tabsAdapter;
        // tabsAdapter is set late; a click before it is set throws.
        if (selectableItemAdapter != null) {
            selectableItemAdapter.setSelectedPosition(intValue);
            StickerSection fileNameConfig = activity.getPendingState();
            // If pending state is not loaded yet, the tab is selected but the grid is left
            // unchanged.
            if (fileNameConfig != null) {
                List selectableList = (List) fileNameConfig.getStickersByCategory().get(cat.getKey());
                // An unknown category key shows an empty grid instead of failing.
                if (selectableList == null) {
                    selectableList = CollectionsKt.emptyList();
                }
                SelectionAdapter gridSelectionAdapter = activity.gridAdapter;
                if (gridSelectionAdapter != null) {
                    // Only the category keyed "custom" is submitted with the flag set to true.
                    gridSelectionAdapter.submitItems(selectableList, Intrinsics.areEqual(cat.getKey(), "custom"));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                    throw null;
                }
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabsAdapter");
        throw null;
    }

}
