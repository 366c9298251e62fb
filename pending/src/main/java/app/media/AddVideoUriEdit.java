package app.media;

import android.net.Uri;

import app.coroutines.Continuation;

import java.util.Set;

/**
 * Adds the string form of one URI to the stored uris set.
 */
public final class AddVideoUriEdit extends S2.g_2 implements Z2.p_2 {
    /**
     * Set only by a(). r() depends on it, which is why o() calls a() before r().
     */
    public Object preferences;
    public final VideoStore store;
    public final Uri uri;

    public AddVideoUriEdit(VideoStore videoStore, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.store = videoStore;
        this.uri = uri;
    }

    @Override
    public final Continuation a(Continuation continuation, Object obj) {
        VideoStore videoStore = this.store;
        AddVideoUriEdit addVideoUriEdit = new AddVideoUriEdit(videoStore, this.uri, continuation);
        addVideoUriEdit.preferences = obj;
        return addVideoUriEdit;
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        X.b_2 mutablePreferences = (X.b_2) obj;
        AddVideoUriEdit addVideoUriEdit = (AddVideoUriEdit) a((Continuation) obj2, mutablePreferences);
        N2.i unit = N2.i.a;
        addVideoUriEdit.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object result) {
        android.support.v4.media.session.b_2.V(result);
        X.b_2 mutablePreferences = (X.b_2) this.preferences;
        VideoStore videoStore = this.store;
        X.e_2 key = videoStore.urisKey;
        Set set = (Set) mutablePreferences.c(key);
        // A missing entry is replaced by O2.s_2.a so the one string can still be merged in.
        if (set == null) {
            set = O2.s_2.a;
        }
        // Stores the URI's string form, not the Uri itself, under the key it read from.
        mutablePreferences.d(key, O2.v_2.d0(set, this.uri.toString()));
        return N2.i.a;
    }
}
