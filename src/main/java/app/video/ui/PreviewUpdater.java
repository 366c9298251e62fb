/*
 * Coroutine body run for each PreviewState. invoke() passes the state through create(), which
 * stores it in value, and invokeSuspend() reads it back. It rebuilds the activity's PreviewScaler
 * from the logical board size and the preview view's pixel size. It then binds the font block with
 * that scaler and the state's font, style key, layout, offset, drawable and colour.
 */
package app.video.ui;

import timber.log.Timber;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;
import com.dw.watchtools.ui.view.FontBlockView;

import app.icons.set.PreviewFontDrawable;
import preview.PreviewState;
import scaling.PreviewScaler;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Updates the scaler from the preview size and redraws the font block for each preview state. */
public final class PreviewUpdater extends SuspendLambda implements Function2<PreviewState, Continuation<? super Unit>, Object> {
    public final WatchFaceVideoWorkspaceActivity activity;
    /**
     * The PreviewState this instance handles. It is set only by create().
     */
    public Object value;

    public PreviewUpdater(WatchFaceVideoWorkspaceActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PreviewUpdater updater = new PreviewUpdater(activity, completion);
        updater.value = value;
        return updater;
    }

    @Override
    public final Object invoke(PreviewState previewState, Continuation<? super Unit> continuation) {
        return ((PreviewUpdater) create(previewState, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PreviewState state = (PreviewState) this.value;
        int scaleMode = state.logicalBoardW;
        WatchFaceVideoWorkspaceActivity activity = this.activity;
        int width = activity.binding.previewRoot.getWidth();
        int height = activity.binding.previewRoot.getHeight();
        // Only replace the scaler once the preview has been laid out
        if (width > 0 && height > 0) {
            activity.scaler = new PreviewScaler(scaleMode, state.logicalBoardH, width, height);
        }
        // The scaler read back here may come from an earlier state if this one arrived before
        // layout. It is null if no state has yet seen a laid-out preview.
        PreviewScaler scaler = activity.scaler;
        PreviewFontDrawable fontFace = state.font;
        if (fontFace != null && scaler != null) {
            Integer color = Integer.valueOf(state.color);
            FontBlockView fontBlockView = (FontBlockView) activity.binding.fontBlock;
            fontBlockView.bind(fontFace, state.elementStyleKey, state.layout, state.offset, scaler, state.previewDrawable, color);
        } else {
            // With no font or no scaler yet, the font block keeps whatever it last showed, and a
            // later state that has both rebinds it.
            Timber.d("previewState incomplete: pf=" + fontFace + " scaler=" + scaler);
        }
        return Unit.INSTANCE;
    }

}
