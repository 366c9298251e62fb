/*
 * Edits the set of uri strings kept under VideoStore's urisKey in its preferences DataStore, each
 * change as one edit transaction, and passes on VideoStore's uris flow as it is.
 */
package app.media

import android.net.Uri
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow

/** The user's imported videos as the video workspace reads and edits them: VideoStore's uris. */
class UserVideoStore(val store: VideoStore) {
    val uris: Flow<List<Uri>> = store.urisFlow

    suspend fun addVideo(uri: Uri) {
        store.dataStore.edit(AddVideoUriEdit(store, uri, null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun addVideos(uris: List<Uri>) {
        store.dataStore.edit(AddVideoUrisEdit(store, uris, null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun removeVideo(uri: Uri) {
        // Removing a uri that is absent writes the set back unchanged, and with no stored set it
        // writes an empty one.
        store.dataStore.edit { it[store.urisKey] = it[store.urisKey].orEmpty() - uri.toString() }
    }
}
