package app.media

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import watchface.model.Asset
import watchface.model.Content
import watchface.model.ImageSource

/** Writes the dial's video background, res/video/bg.mp4, cropped from the chosen video to the screen size. */
object BackgroundGenerator {
    /**
     * Returns false when there is no source. Otherwise it returns what the crop reports for
     * writing res/video/bg.mp4 under resDir.
     */
    suspend fun createBackground(context: Context, source: ImageSource?, width: Int, height: Int, resDir: File): Boolean {
        val uri = when (source) {
            is Content -> source.uri
            // FFmpeg reads files only: a bundled video is copied out first, and the crop deletes the copy.
            is Asset -> Uri.fromFile(File(context.cacheDir, "ffkit_src_" + File(source.assetPath).name).also { copy ->
                context.assets.open(source.assetPath).use { input -> copy.outputStream().use { input.copyTo(it) } }
            })
            null -> return false
        }
        val output = File(resDir, "video/bg.mp4").absolutePath
        // cropVideoToFile either returns the result at once or returns COROUTINE_SUSPENDED and
        // resumes the coroutine later. That resume is not dispatched, so the caller continues on
        // the crop's thread.
        return suspendCoroutineUninterceptedOrReturn { DialConfigUtil.cropVideoToFile(context, uri, width, height, output, it) }
    }
}
