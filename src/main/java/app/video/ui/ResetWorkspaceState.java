/*
 * Resets the sticker view model when a theme variant is chosen. The current block position is set
 * to zero, a fresh zero offset is published to the offset flow, and the variant's id becomes the
 * theme selection. These steps run in that order within one body that never suspends.
 */
package app.video.ui;

import kotlin.ResultKt;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import app.fontlayout.StickerViewModel;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.resources.ThemeVariant;
import watchface.model.FontBlockOffset;

public final class ResetWorkspaceState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceWorkspaceActivity activity;
    public final ThemeVariant item;

    public ResetWorkspaceState(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, ThemeVariant themeVariant, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
        this.item = themeVariant;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetWorkspaceState(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ResetWorkspaceState) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StickerViewModel viewModel = this.activity.getViewModel();
        FontBlockOffset position = viewModel.blockPosition;
        // The shared position is mutated in place, so other holders of this offset see the zero too.
        position.setDx(0);
        position.setDy(0);
        // A new FontBlockOffset is published rather than the mutated one, so the flow receives an
        // object distinct from the shared position.
        FontBlockOffset zero = new FontBlockOffset(0, 0);
        MutableStateFlow offsetState = viewModel.getOffsetState();
        offsetState.setValue(zero);
        StickerViewModel viewModel2 = this.activity.getViewModel();
        // The selection is set after the offset, so a collector reacting to the theme id already
        // finds the offset at zero.
        String id = this.item.getId();
        viewModel2.getThemeSelection().setValue(id);
        return Unit.INSTANCE;
    }
}
