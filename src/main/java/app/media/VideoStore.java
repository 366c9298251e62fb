/*
 * Opens the preferences file named user_videos and publishes its stored uris string set as a flow
 * of Uri lists. Its static map of DataStores is separate from the sticker store's, and reuses one
 * instance per file. Every emission of the data flow is passed to a fresh UrisStore made with this
 * store and the number 9, whose load receives the collector and preferences.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class VideoStore {
    /**
     * DataStore allows one instance per file, so every store on the same file (one per process in
     * the app) shares the one opened first.
     */
    public static final Map<File, DataStore<Preferences>> dataStores = new HashMap<>();

    public final Context appContext;
    public final Flow<List<Uri>> urisFlow;
    public final DataStore<Preferences> dataStore;
    public final Preferences.Key<Set<String>> urisKey;

    public VideoStore(Context app) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.appContext = app;
        File file = PreferenceDataStoreFile.preferencesDataStoreFile(app, "user_videos");
        synchronized (dataStores) {
            // The lock guards the plain HashMap so concurrent constructors cannot open two
            // DataStores for one file; the factory runs only for a file absent from the map.
            this.dataStore = dataStores.computeIfAbsent(file, opened -> PreferenceDataStoreFactory.INSTANCE.create(() -> opened));
        }
        this.urisKey = PreferencesKeys.stringSetKey("uris");
        this.urisFlow = FlowKt.transform(dataStore.getData(), (collector, preferences, continuation) -> new UrisStore(collector, this, 9).load(preferences, continuation));
    }
}
