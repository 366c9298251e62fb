/*
 * Coroutine body run when an export finishes. create() copies the activity into a fresh instance,
 * and invoke() runs that instance's invokeSuspend(). That method tells the user the export is
 * done, dismisses the activity's loading dialog if one is set, and clears the activity's export
 * flag.
 */
package app.video.ui;

import android.widget.Toast;

import com.dw.watchtools.R;
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import app.loading.LoadingDialog;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Shows a toast, dismisses the loading dialog and clears the export flag. */
public final class ExportFinishedHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WatchFaceVideoWorkspaceActivity activity;

    public ExportFinishedHandler(WatchFaceVideoWorkspaceActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own instance, and the scope argument is not kept.
        return new ExportFinishedHandler(activity, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ExportFinishedHandler) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it, so none of the completion
        // steps run.
        ResultKt.throwOnFailure(result);
        WatchFaceVideoWorkspaceActivity activity = this.activity;
        // The message is shown before the dialog is dismissed and the flag cleared.
        Toast.makeText(activity, R.string.dial_export_done, Toast.LENGTH_SHORT).show();
        LoadingDialog dialog = activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The flag is cleared whether or not a dialog was present.
        activity.exportFlag = false;
        return Unit.INSTANCE;
    }

}
