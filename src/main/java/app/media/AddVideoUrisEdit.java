package app.media;

import android.net.Uri;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Appends the string forms of the given URIs to the stored uris set.
 */
public final class AddVideoUrisEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned only by create(); invokeSuspend() casts and uses it, so invokeSuspend() must run on an
     * instance returned by create(), as invoke() does.
     */
    public Object preferences;
    public final VideoStore store;
    public final List uris;

    public AddVideoUrisEdit(VideoStore videoStore, List list, Continuation continuation) {
        super(2, continuation);
        this.store = videoStore;
        this.uris = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoStore videoStore = this.store;
        // The new instance shares this.uris by reference, and the list is read only later, when
        // invokeSuspend() runs.
        AddVideoUrisEdit addVideoUrisEdit = new AddVideoUrisEdit(videoStore, this.uris, continuation);
        addVideoUrisEdit.preferences = obj;
        return addVideoUrisEdit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        AddVideoUrisEdit addVideoUrisEdit = (AddVideoUrisEdit) create(mutablePreferences, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        addVideoUrisEdit.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences;
        ResultKt.throwOnFailure(result);
        mutablePreferences = (MutablePreferences) this.preferences;
        VideoStore videoStore = this.store;
        Set set = (Set) mutablePreferences.get(videoStore.urisKey);
        // With no stored value, the empty set takes its place so the merge below still runs.
        if (set == null) {
            set = SetsKt.emptySet();
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.uris, 10));
        Iterator it = this.uris.iterator();
        while (it.hasNext()) {
            arrayList.add(((Uri) it.next()).toString());
        }
        Set linkedHashSetPlus = SetsKt.plus(set, (Iterable) arrayList);
        Preferences.Key key = videoStore.urisKey;
        Intrinsics.checkNotNullParameter(key, "key");
        // Writes under the same key it read from. An empty uris list still rewrites the entry.
        mutablePreferences.set(key, linkedHashSetPlus);
        return Unit.INSTANCE;
    }
}
