/*
 * Deletes a video file only when its URI points into the app's own storage and the file name
 * starts with cut_, then removes the URI from the view model whatever the result. A file URI is
 * checked by path prefix against the cache, files and external files directories. A content URI is
 * resolved only for the app's own fileprovider authority, by mapping its first path segment to a
 * base directory. The deletion result is only logged.
 */
package app.video.ui

import android.net.Uri
import com.dw.watchtools.ui.WatchFaceVideoWorkspaceActivity
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import java.io.File

internal class VideoDeleteTask(
    private val activity: WatchFaceVideoWorkspaceActivity,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
            Timber.d("deleteIfOwned: scheme =${uri.scheme}  uri: ${uri} ")
            val deleted = when (uri.scheme) {
                "file" -> {
                    val path = uri.path
                    // A file URI without a path deletes nothing and yields false.
                    if (path == null) false else {
                        val target = File(path)
                        val ourDirs = listOf(
                            activity.cacheDir?.absolutePath,
                            activity.filesDir?.absolutePath,
                            activity.getExternalFilesDir(null)?.absolutePath
                        ).filterNotNull()
                        // A plain string prefix test on the absolute path: for example, cacheDir
                        // path + "/cut_1.mp4" passes, while the same directory with "clip.mp4"
                        // fails on the name check.
                        val isOurs = ourDirs.any { path.startsWith(it) } && target.name.startsWith(
                            "cut_"
                        )
                        if (isOurs) target.delete() else false
                    }
                }

                "content" -> {
                    val authority = uri.authority
                    val ours = "${activity.packageName}.fileprovider"
                    if (authority == ours) {
                        val segments = uri.pathSegments ?: emptyList()
                        if (segments.isEmpty()) false else {
                            val prefix = segments[0]
                            val relative = when {
                                segments.size > 1 -> segments.drop(1).joinToString(File.separator)
                                else -> ""
                            }
                            // An unknown prefix maps to null, which makes isOurs false and skips
                            // deletion.
                            val baseDir = when (prefix) {
                                "cache" -> activity.cacheDir
                                "files" -> activity.filesDir
                                "ext" -> activity.getExternalFilesDir(null)
                                "ext_movies" -> activity.getExternalFilesDir(null)
                                else -> null
                            }
                            val target = baseDir?.let { File(it, relative) }
                            val isOurs = target != null && target.name.startsWith("cut_")
                            if (isOurs) target.delete() else false
                        }
                    } else {
                        // A content URI of another authority is not ours and counts as handled
                        true
                    }
                }

                else -> false
            }
            Timber.d("Delete video $uri fileDeleted: $deleted")
            // Runs on every path, so the entry leaves the list even when no file was deleted or
            // the URI belonged to another authority.
            activity.viewModel.removeVideo(uri)
    }
}
