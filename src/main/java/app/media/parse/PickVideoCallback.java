package app.media.parse;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dw.watchtools.ui.VideoEditActivity;

import watchface.model.Content;

/**
 * The edit screen's cut result (kind 3, an activity result): the cut video replaces the source in
 * the preview and becomes the video that confirm returns.
 */
public final class PickVideoCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final VideoEditActivity activity;

    public PickVideoCallback(int kind, VideoEditActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // No intent may come back, as when the cut is cancelled, so the uri is read only from one
        // that did.
        Uri uri = result.getData() != null ? result.getData().getData() : null;
        // A cancelled cut, or one without a uri, leaves both the preview and resultUri as they
        // were.
        if (result.getResultCode() == Activity.RESULT_OK && uri != null) {
            activity.resultUri = uri;
            activity.binding.previewView.setSource(new Content(uri), true, true);
        }
    }
}
