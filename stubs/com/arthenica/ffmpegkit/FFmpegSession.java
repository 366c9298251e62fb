package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Stand-in for FFmpegKit (not served by any registry): one run of Debian's ffmpeg as a process. On a
 * failed run the fail stack trace holds ffmpeg's output, or the error that kept it from running.
 */
public final class FFmpegSession {
    private final List<String> arguments;
    private volatile Process process;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(List<String> arguments) {
        this.arguments = arguments;
    }

    void run() {
        try {
            ProcessBuilder builder = new ProcessBuilder("ffmpeg");
            builder.command().addAll(arguments);
            process = builder.redirectErrorStream(true).start();
            if (cancelled) {
                process.destroy();
            }
            process.getOutputStream().close();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            process.getInputStream().transferTo(output);
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                // In FFmpegKit only a thrown error sets this; here any non-zero exit stores
                // ffmpeg's output.
                failStackTrace = output.toString();
            }
            returnCode = new ReturnCode(exitCode);
        } catch (Exception e) {
            failStackTrace = e.toString();
            returnCode = new ReturnCode(-1);
        }
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }
}
