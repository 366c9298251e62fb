/*
 * Applies one PreviewState to the workspace activity's views. It rebuilds the preview scaler from
 * the logical board size and the measured preview area, sets the background drawable, leaves edit
 * mode, then binds the font block. create copies the pending state into a fresh instance, and
 * invoke runs that copy's body at once. execute calls invoke with no continuation, so the whole
 * update runs synchronously on the caller's thread.
 */
package app.video.ui;

import kotlin.ResultKt;
import timber.log.Timber;

import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;
import com.dw.watchtools.ui.view.FontBlockView;

import kotlin.coroutines.Continuation;
import com.dw.watchtools.databinding.ActivityWatchFaceWorkspaceBinding;
import app.icons.set.PreviewFontDrawable;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import preview.PreviewState;
import scaling.PreviewScaler;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ApplyPreviewState extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the state handed to create; invokeSuspend casts it back to PreviewState, so it must be
     * set before the body runs.
     */
    public Object previewState;
    public final WatchFaceWorkspaceActivity activity;

    public ApplyPreviewState(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
    }

    /** The form the state collector uses: one activity, applying each state in place. */
    public ApplyPreviewState(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity) {
        this(watchFaceWorkspaceActivity, null);
    }

    public final Object execute(PreviewState state) {
        return invoke(state, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ApplyPreviewState applyPreviewState = new ApplyPreviewState(this.activity, continuation);
        applyPreviewState.previewState = obj;
        return applyPreviewState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreviewState previewState = (PreviewState) obj;
        // The body has no suspension point, so this returns Unit directly or throws.
        return ((ApplyPreviewState) create(previewState, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PreviewState previewState = (PreviewState) this.previewState;
        int logicalBoardW = previewState.logicalBoardW;
        WatchFaceWorkspaceActivity watchFaceWorkspaceActivity = this.activity;
        ActivityWatchFaceWorkspaceBinding workspaceBinding = watchFaceWorkspaceActivity.binding;
        if (workspaceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int width = workspaceBinding.previewArea.getWidth();
        ActivityWatchFaceWorkspaceBinding workspaceBinding2 = this.activity.binding;
        if (workspaceBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int height = workspaceBinding2.previewArea.getHeight();
        // Before layout the area measures 0, so the old scaler is kept. For example, a 454 by 454
        // board in a 908 by 908 area yields new PreviewScaler(454, 454, 908, 908), while a 0 by
        // 908 area leaves the previous scaler in place, possibly null.
        if (width > 0 && height > 0) {
            // Maps the logical board size onto the on-screen preview area.
            watchFaceWorkspaceActivity.setPreviewScaler(new PreviewScaler(logicalBoardW, previewState.logicalBoardH, width, height));
        }
        ActivityWatchFaceWorkspaceBinding workspaceBinding3 = this.activity.binding;
        if (workspaceBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        workspaceBinding3.backgroundView.setImageDrawable(previewState.pointerDrawable);
        // Edit mode is exited on every applied state, before the font block is rebound.
        this.activity.exitEditMode();
        // Read back from the activity, so it is whichever scaler survived the size check above,
        // not necessarily one built from this state.
        PreviewScaler scaler = this.activity.getPreviewScaler();
        PreviewFontDrawable previewFontDrawable = previewState.font;
        // With no font or no scaler, the font block keeps its previous binding and only a debug
        // line is logged.
        if (previewFontDrawable == null || scaler == null) {
            Timber.d("previewState incomplete: pf=" + previewFontDrawable + " scaler=" + scaler);
        } else {
            ActivityWatchFaceWorkspaceBinding workspaceBinding4 = this.activity.binding;
            if (workspaceBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            FontBlockView fontBlockView = workspaceBinding4.fontBlockView;
            Integer color = Integer.valueOf(previewState.color);
            fontBlockView.bind(previewFontDrawable, previewState.elementStyleKey, previewState.layout, previewState.offset, scaler, previewState.previewDrawable, color);
        }
        return Unit.INSTANCE;
    }
}
