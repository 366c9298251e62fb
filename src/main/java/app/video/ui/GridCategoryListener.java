/*
 * Handles a tab selection: given a position and a sticker category, it marks that tab selected in
 * the tabs adapter, then looks up the category's stickers in the pending sticker section and
 * submits them to the grid adapter, flagging whether the category is the custom one. Both adapters
 * must be set on the activity before it runs; if either is null when reached, it throws an
 * uninitialized-property exception.
 */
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

public final class GridCategoryListener implements Function2 {
    public final WatchFaceWorkspaceActivity activity;

    public GridCategoryListener(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity) {
        this.activity = watchFaceWorkspaceActivity;
    }

    @Override
   public final Object invoke(Object obj, Object obj2) {
        // Arguments arrive as Objects; the first is unboxed to the tab position, so a null
        // position throws here.
        int position = (Integer) obj;
        StickerCategory category = (StickerCategory) obj2;
        WatchFaceWorkspaceActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(category, "cat");
        SelectableListAdapter tabsAdapter = activity.tabsAdapter;
        if (tabsAdapter != null) {
            tabsAdapter.setSelectedPosition(position);
            StickerSection stickerSection = activity.getPendingState();
            // If the sticker section is not loaded yet, the tab is selected but the grid is left
            // unchanged.
            if (stickerSection != null) {
                List stickers = (List) stickerSection.getStickersByCategory().get(category.getKey());
                // A key with no entry in the map yields an empty list, which clears the grid
                // instead of keeping the previous category's stickers.
                if (stickers == null) {
                    stickers = CollectionsKt.emptyList();
                }
                SelectionAdapter gridAdapter = activity.gridAdapter;
                if (gridAdapter != null) {
                    // The flag is true only for the key custom; for example, selecting a tab whose
                    // key is custom submits its stickers with true.
                    gridAdapter.submitItems(stickers, Intrinsics.areEqual(category.getKey(), "custom"));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
                    throw null;
                }
            }
            return Unit.INSTANCE;
        }
        // Reached only when tabsAdapter is null, before anything has been selected.
        Intrinsics.throwUninitializedPropertyAccessException("tabsAdapter");
        throw null;
    }

}
