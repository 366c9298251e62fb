/*
 * Reads and edits the user's sticker list in the StickerStore's DataStore. uris passes the store's
 * flow through as it is. Additions go through the store's own edit objects cast to DataStore edit
 * blocks, and removal edits the uris key directly.
 */
package media

import android.net.Uri
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.media.AddStickerUriEdit
import app.media.AddStickerUrisEdit
import app.media.StickerStore
import kotlinx.coroutines.flow.Flow

/** The user's own stickers as the sticker workspace reads and edits them: StickerStore's uris. */
class UserStickerStore(val store: StickerStore) {
    val uris: Flow<List<Uri>> = store.urisFlow

    suspend fun addUri(uri: Uri) {
        store.dataStore.edit(AddStickerUriEdit(store, uri, null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun addUris(uris: List<Uri>) {
        store.dataStore.edit(AddStickerUrisEdit(store, ArrayList(uris), null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun removeUri(uri: Uri) {
        // A missing key counts as empty, and the uri's string form is taken out of the stored
        // value.
        store.dataStore.edit { it[store.urisKey] = it[store.urisKey].orEmpty() - uri.toString() }
    }
}
