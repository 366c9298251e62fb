package app.video.ui;

import kotlin.ResultKt;

import android.widget.Toast;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.WatchFaceWorkspaceActivity;

import kotlin.coroutines.Continuation;
import app.loading.LoadingDialog;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Reports a failed external dial load on the UI: shows a toast, closes the loading dialog if one
 * exists, and clears the busy flag.
 */
public final class DismissLoadingToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceWorkspaceActivity activity;

    public DismissLoadingToast(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceWorkspaceActivity;
    }

    /** The form the export uses: run in place on the caller's dispatcher. */
    public DismissLoadingToast(WatchFaceWorkspaceActivity watchFaceWorkspaceActivity) {
        this(watchFaceWorkspaceActivity, null);
    }

    public final Object execute() {
        return invoke(null, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissLoadingToast(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((DismissLoadingToast) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Toast.makeText(this.activity, R.string.load_external_dial_failed, Toast.LENGTH_SHORT).show();
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared even when no dialog was shown, so later checks see the workspace as not busy.
        this.activity.isBusy = false;
        return Unit.INSTANCE;
    }
}
