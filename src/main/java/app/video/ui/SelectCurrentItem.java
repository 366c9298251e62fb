/*
 * Marks a catalog entry as the current one by writing its id to the view model's entry selection
 * flow. As with the other workspace actions, invoke builds a fresh copy through create and runs
 * its body straight through, returning Unit.
 */
package app.video.ui;

import kotlin.ResultKt;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.fontlayout.StickerViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.ui.model.CatalogEntry;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelectCurrentItem extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceWorkspaceActivity activity;
    public final CatalogEntry item;

    public SelectCurrentItem(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, CatalogEntry catalogEntry, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.item = catalogEntry;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectCurrentItem(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SelectCurrentItem) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The view model is fetched from the activity when the body runs, not captured at
        // construction, so the write goes to whichever model the activity holds at that moment.
        StickerViewModel viewModel = this.activity.getViewModel();
        String id = this.item.id;
        viewModel.getEntrySelection().setValue(id);
        return Unit.INSTANCE;
    }
}
