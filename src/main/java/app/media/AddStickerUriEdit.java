package app.media;

import android.net.Uri;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Set;

/**
 * Adds the string form of one URI to the stored uris set.
 */
public final class AddStickerUriEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create(). invokeSuspend() depends on it, which is why invoke() calls create() before
     * invokeSuspend().
     */
    public Object preferences;
    public final StickerStore store;
    public final Uri uri;

    public AddStickerUriEdit(StickerStore stickerStore, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.store = stickerStore;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StickerStore stickerStore = this.store;
        AddStickerUriEdit addStickerUriEdit = new AddStickerUriEdit(stickerStore, this.uri, continuation);
        addStickerUriEdit.preferences = obj;
        return addStickerUriEdit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        AddStickerUriEdit addStickerUriEdit = (AddStickerUriEdit) create(mutablePreferences, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        addStickerUriEdit.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        StickerStore stickerStore = this.store;
        Preferences.Key key = stickerStore.urisKey;
        Set set = (Set) mutablePreferences.get(key);
        // A missing entry is replaced by the empty set so the one string can still be merged in.
        if (set == null) {
            set = SetsKt.emptySet();
        }
        // Stores the URI's string form, not the Uri itself, under the key it read from.
        mutablePreferences.set(key, SetsKt.plus(set, this.uri.toString()));
        return Unit.INSTANCE;
    }
}
