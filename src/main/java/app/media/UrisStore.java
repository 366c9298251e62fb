package app.media;

import android.net.Uri;

import androidx.datastore.preferences.core.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * One step of a store's uris flow: the strings stored under the store's key, parsed back into uris
 * and handed to the collector. Kind 8 is the sticker store's and resumes through
 * StickerUrisContinuation, any other kind is the video store's and resumes through
 * VideoUrisContinuation.
 */
public final class UrisStore {
    public final FlowCollector collector;
    public final Preferences.Key key;
    public final int kind;

    public UrisStore(FlowCollector collector, Object store, int kind) {
        this.collector = collector;
        // Fixed at construction. With kind 8 the store must be a StickerStore, otherwise a
        // VideoStore, or the cast throws.
        this.key = kind == 8 ? ((StickerStore) store).urisKey : ((VideoStore) store).urisKey;
        this.kind = kind;
    }

    /**
     * Called with the stored preferences, and again by this step's own frame, with null, once a
     * collector that suspended has taken the uris.
     */
    public final Object load(Object value, Continuation continuation) {
        if (continuation instanceof StickerUrisContinuation) {
            StickerUrisContinuation frame = (StickerUrisContinuation) continuation;
            // Only the frame's resume sets the sign bit, so a set bit means the hand-on is done.
            if ((frame.label & Integer.MIN_VALUE) != 0) {
                // Clearing the bit restores the label. The result is then checked, so a failure in
                // the collector's emit is rethrown here.
                frame.label -= Integer.MIN_VALUE;
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            }
        } else if (continuation instanceof VideoUrisContinuation) {
            VideoUrisContinuation frame = (VideoUrisContinuation) continuation;
            if ((frame.label & Integer.MIN_VALUE) != 0) {
                frame.label -= Integer.MIN_VALUE;
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            }
        }
        // A key never written reads as null, which still emits an empty list.
        Set stored = (Set) ((Preferences) value).get(this.key);
        List uris = new ArrayList();
        if (stored != null) {
            for (Object uri : stored) {
                // Each string is a stored uri, parsed back into a Uri.
                uris.add(Uri.parse((String) uri));
            }
        }
        Continuation frame;
        if (this.kind == 8) {
            StickerUrisContinuation stickerFrame = new StickerUrisContinuation(this, continuation);
            // A new frame wraps the caller's continuation for each emit. Label 1 marks it as
            // waiting on that emit.
            stickerFrame.label = 1;
            frame = stickerFrame;
        } else {
            VideoUrisContinuation videoFrame = new VideoUrisContinuation(this, continuation);
            videoFrame.label = 1;
            frame = videoFrame;
        }
        Object emitted = this.collector.emit(uris, frame);
        // COROUTINE_SUSPENDED is passed up so the caller suspends too. Any other value means emit
        // finished at once.
        return emitted == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emitted : Unit.INSTANCE;
    }
}
