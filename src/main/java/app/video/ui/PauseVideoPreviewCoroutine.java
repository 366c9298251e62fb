/*
 * Coroutine body run with the current video wallpaper. When a source is present, it loads that
 * source into the preview view. When the wallpaper is null, it pauses by clearing play-when-ready
 * on the preview's player and logs a debug line. create stores the incoming value in state, and
 * invoke builds a fresh instance and runs invokeSuspend once, so each emitted value is handled by
 * its own instance.
 */
package app.video.ui;

import kotlin.ResultKt;
import timber.log.Timber;

import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity;

import com.dw.watchtools.databinding.WorkspaceBinding;
import com.dw.watchtools.ui.view.VideoPreviewView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;
import watchface.model.ImageSource;

public final class PauseVideoPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchFaceVideoWorkspaceActivity activity;
    /**
     * Holds the wallpaper passed to create; null selects the pause branch.
     */
    public Object state;

    public PauseVideoPreviewCoroutine(WatchFaceVideoWorkspaceActivity watchFaceVideoWorkspaceActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = watchFaceVideoWorkspaceActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PauseVideoPreviewCoroutine coroutine = new PauseVideoPreviewCoroutine(this.activity, continuation);
        // The value is kept here because invokeSuspend receives only the result object, not the
        // wallpaper.
        coroutine.state = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImageSource videoWallpaper = (ImageSource) obj;
        PauseVideoPreviewCoroutine coroutine = (PauseVideoPreviewCoroutine) create(videoWallpaper, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ImageSource videoWallpaper = (ImageSource) this.state;
        WatchFaceVideoWorkspaceActivity activity = this.activity;
        if (videoWallpaper != null) {

            WorkspaceBinding binding = activity.binding;

            // binding is assigned elsewhere on the activity; running before that throws an
            // uninitialized-property exception.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ((VideoPreviewView) binding.player).loadSource(videoWallpaper);
        } else {

            WorkspaceBinding binding = activity.binding;

            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ExoPlayer player = ((VideoPreviewView) binding.player).getPlayer();
            // The preview may have no player yet; pausing is then skipped, but the log line still
            // runs.
            if (player != null) {
                // Clearing play-when-ready pauses playback while keeping the player and its loaded
                // media.
                player.setPlayWhenReady(false);
            }

            Timber.d("暂停播放");
        }
        return Unit.INSTANCE;
    }
}
