package app.media;

import android.net.Uri;

import app.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Appends the string forms of the given URIs to the stored uris set.
 */
public final class AddStickerUrisEdit extends S2.g_2 implements Z2.p_2 {
    /**
     * Assigned only by a(); r() casts and uses it, so r() must run on an instance returned by a(),
     * as o() does.
     */
    public Object preferences;
    public final StickerStore store;
    public final ArrayList uris;

    public AddStickerUrisEdit(StickerStore stickerStore, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.store = stickerStore;
        this.uris = arrayList;
    }

    @Override
    public final Continuation a(Continuation continuation, Object obj) {
        StickerStore stickerStore = this.store;
        // The new instance shares this.uris by reference, and the list is read only later, when
        // r() runs.
        AddStickerUrisEdit addStickerUrisEdit = new AddStickerUrisEdit(stickerStore, this.uris, continuation);
        addStickerUrisEdit.preferences = obj;
        return addStickerUrisEdit;
    }

    @Override
    public final Object o(Object obj, Object obj2) {
        X.b_2 mutablePreferences = (X.b_2) obj;
        AddStickerUrisEdit addStickerUrisEdit = (AddStickerUrisEdit) a((Continuation) obj2, mutablePreferences);
        N2.i unit = N2.i.a;
        addStickerUrisEdit.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object result) {
        X.b_2 mutablePreferences;
        android.support.v4.media.session.b_2.V(result);
        mutablePreferences = (X.b_2) this.preferences;
        StickerStore stickerStore = this.store;
        Set set = (Set) mutablePreferences.c(stickerStore.urisKey);
        // With no stored value, O2.s_2.a takes its place so the merge below still runs.
        if (set == null) {
            set = O2.s_2.a;
        }
        ArrayList arrayList = new ArrayList(O2.k_2.g0(this.uris));
        Iterator it = this.uris.iterator();
        while (it.hasNext()) {
            arrayList.add(((Uri) it.next()).toString());
        }
        LinkedHashSet linkedHashSetPlus = O2.v_2.e0(set, arrayList);
        X.e_2 key = stickerStore.urisKey;
        a3.h_2.e(key, "key");
        // Writes under the same key it read from. An empty uris list still rewrites the entry.
        mutablePreferences.d(key, linkedHashSetPlus);
        return N2.i.a;
    }
}
