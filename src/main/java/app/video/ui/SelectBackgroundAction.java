/*
 * Publishes a chosen media item as the new background. Its parent reference and reference form a
 * pair, which is written to the view model's background flow and then logged. Invoking the
 * coroutine runs the whole body at once, since it never suspends.
 */
package app.video.ui;

import kotlin.ResultKt;
import timber.log.Timber;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.fontlayout.StickerViewModel;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.ui.model.MediaItem;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelectBackgroundAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceWorkspaceActivity activity;
    public final MediaItem item;

    public SelectBackgroundAction(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, MediaItem mediaItem, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.item = mediaItem;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectBackgroundAction(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SelectBackgroundAction) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StickerViewModel viewModel = this.activity.getViewModel();
        MediaItem mediaItem = this.item;
        Intrinsics.checkNotNullParameter(mediaItem, "item");
        // A missing refParent or ref throws here, before the pair is built, so the background flow
        // keeps its previous value.
        Intrinsics.checkNotNull(mediaItem.refParent);
        Intrinsics.checkNotNull(mediaItem.ref);
        // The pair holds refParent first and ref second; anything reading the flow must use that
        // order.
        Pair ref = new Pair(mediaItem.refParent, mediaItem.ref);
        MutableStateFlow backgroundRef = viewModel.getBackgroundRefState();
        // The new pair is set without a compare; the log reads the value back afterwards.
        backgroundRef.setValue(ref);
        // Logs the flow's value next to both references, so the log shows the pair as it was
        // stored.
        Timber.d("onSelectBackground: " + backgroundRef.getValue() + "  refParent: " + mediaItem.refParent + "  ref: " + mediaItem.ref);
        return Unit.INSTANCE;
    }
}
