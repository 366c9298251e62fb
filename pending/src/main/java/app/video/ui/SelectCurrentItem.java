package app.video.ui;

import android.support.v4.media.session.CompatUtils;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.fontlayout.StickerViewModel;
import continuations.Continuation;
import functions.Function2;
import items.CatalogEntry;
import scopes.CoroutineScope;
import stdlib.Unit;
import suspending.SuspendLambda;

/**
 * Records the selected catalog entry's id in the view model's entry selection.
 */
public final class SelectCurrentItem extends SuspendLambda implements Function2 {
    public final WatchFaceWorkspaceActivity activity;
    public final CatalogEntry item;

    public SelectCurrentItem(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, CatalogEntry catalogEntry, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.item = catalogEntry;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SelectCurrentItem(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SelectCurrentItem) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CompatUtils.throwOnFailure(obj);
        int index = WatchFaceWorkspaceActivity.DEFAULT_INDEX;
        StickerViewModel viewModel = this.activity.getViewModel();
        String id = this.item.id;
        // Only the id is passed, so two entries sharing an id select the same thing.
        viewModel.entrySelection.update(id);
        return Unit.INSTANCE;
    }
}
