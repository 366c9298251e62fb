package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served by any registry): told once the ffmpeg run of a session has ended. */
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
