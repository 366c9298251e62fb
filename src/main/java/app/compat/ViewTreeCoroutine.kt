/*
 * Yields a view and then, if it is a ViewGroup, every descendant of it into the sequence being
 * built.
 */
package app.compat

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

private class ViewTreeCoroutine(private val view: View) {
    suspend fun SequenceScope<View>.invoke() {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
