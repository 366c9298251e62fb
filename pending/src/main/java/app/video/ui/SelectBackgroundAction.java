package app.video.ui;

import android.support.v4.media.session.CompatUtils;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.fontlayout.StickerViewModel;
import continuations.Continuation;
import flows.StateFlowImpl;
import functions.Function2;
import intrinsics.Intrinsics;
import items.MediaItem;
import logging.AppLog;
import scopes.CoroutineScope;
import stdlib.Pair;
import stdlib.Unit;
import suspending.SuspendLambda;

/**
 * Stores the chosen media item's parent/ref pair as the view model's background reference.
 */
public final class SelectBackgroundAction extends SuspendLambda implements Function2 {
    public final WatchFaceWorkspaceActivity activity;
    public final MediaItem item;

    public SelectBackgroundAction(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, MediaItem mediaItem, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.item = mediaItem;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SelectBackgroundAction(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SelectBackgroundAction) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CompatUtils.throwOnFailure(obj);
        int index = WatchFaceWorkspaceActivity.DEFAULT_INDEX;
        StickerViewModel viewModel = this.activity.getViewModel();
        MediaItem mediaItem = this.item;
        Intrinsics.checkNotNullParameter(mediaItem, "item");
        // Both refs must be non-null; a media item missing either throws here before any state
        // changes.
        Intrinsics.checkNotNull(mediaItem.refParent);
        Intrinsics.checkNotNull(mediaItem.ref);
        Pair ref = new Pair(mediaItem.refParent, mediaItem.ref);
        StateFlowImpl backgroundRef = viewModel.backgroundRef;
        backgroundRef.getClass();
        // updateState with a null expected value appears to set the new pair without a compare
        // condition; the log reads the value back afterwards.
        backgroundRef.updateState(null, ref);
        AppLog.logger.log("onSelectBackground: " + backgroundRef.getValue() + "  refParent: " + mediaItem.refParent + "  ref: " + mediaItem.ref);
        return Unit.INSTANCE;
    }
}
