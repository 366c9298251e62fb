/*
 * Holds the suspended state of WatchFaceVideoWorkspaceActivity.saveFirstFrame between resumptions,
 * with fields for an activity, a file, the last result and a label.
 */
package app.video.ui;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkspaceContinuation extends ContinuationImpl {
    public WatchFaceVideoWorkspaceActivity savedActivity;
    public File savedFile;
    public Object savedResult;
    public int label;
    public final WatchFaceVideoWorkspaceActivity activity;

    public WorkspaceContinuation(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, Continuation continuation) {
        super(continuation);
        this.activity = watchFaceVideoWorkspaceActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // The sign bit of label is set before saveFirstFrame is re-entered with this same
        // continuation and a null second argument.
        this.label |= Integer.MIN_VALUE;
        return WatchFaceVideoWorkspaceActivity.saveFirstFrame(this.activity, null, this);
    }
}
