package helper;

import app.media.ErrorLogCallback;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Completion of DialConfigUtil.cropVideoToFile's FFmpeg run: a finished part file replaces the
 * output and the crop resumes with true; a failed run deletes the part file and resumes with false.
 * A source that DialConfigUtil copied into the cache (ffkit_src_*) is deleted either way.
 */
public final class CropCompleteCallback implements FFmpegSessionCompleteCallback {
    public final File partFile;
    public final File outputFile;
    public final CancellableContinuation<Boolean> continuation;
    public final String inputPath;

    public CropCompleteCallback(File partFile, File outputFile, CancellableContinuation<Boolean> continuation, String inputPath) {
        this.partFile = partFile;
        this.outputFile = outputFile;
        this.continuation = continuation;
        this.inputPath = inputPath;
    }

    @Override
    public void apply(FFmpegSession session) {
        File input = new File(inputPath);
        // Only a cache copy with the ffkit_src_ prefix is deleted. The caller's own file never is.
        // This happens before the result is checked, so it runs either way.
        if (input.getName().startsWith("ffkit_src_")) {
            input.delete();
        }
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            // The old output is removed first, since renameTo can fail when the target exists. A
            // failed rename resumes with false and leaves the part file in place.
            outputFile.delete();
            continuation.resume(partFile.renameTo(outputFile), ErrorLogCallback.LOG_VARIANT_1);
        } else {
            partFile.delete();
            continuation.resume(Boolean.FALSE, ErrorLogCallback.LOG_VARIANT_2);
        }
    }
}
