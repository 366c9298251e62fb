package app.video.ui;

import android.support.v4.media.session.CompatUtils;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.fontlayout.StickerViewModel;
import continuations.Continuation;
import flows.StateFlowImpl;
import functions.Function2;
import scopes.CoroutineScope;
import stdlib.Unit;
import suspending.SuspendLambda;
import app.resources.ThemeVariant;
import watchface.model.FontBlockOffset;

/**
 * Resets the font block position and size to zero, then selects the given theme variant.
 */
public final class ResetWorkspaceState extends SuspendLambda implements Function2 {
    public final WatchFaceWorkspaceActivity activity;
    public final ThemeVariant item;

    public ResetWorkspaceState(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, ThemeVariant themeVariant, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.item = themeVariant;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ResetWorkspaceState(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetWorkspaceState) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CompatUtils.throwOnFailure(obj);
        int index = WatchFaceWorkspaceActivity.DEFAULT_INDEX;
        StickerViewModel viewModel = this.activity.getViewModel();
        FontBlockOffset center = viewModel.center;
        // The shared center is mutated in place, so other holders of this offset see the zero too.
        center.setX(0);
        center.setY(0);
        FontBlockOffset item = new FontBlockOffset(0, 0);
        StateFlowImpl sizeState = viewModel.sizeState;
        sizeState.getClass();
        // A fresh (0,0) instance is emitted so collectors see a new value.
        sizeState.updateState(null, item);
        StickerViewModel viewModel2 = this.activity.getViewModel();
        String id = this.item.getId();
        viewModel2.themeSelection.update(id);
        return Unit.INSTANCE;
    }
}
