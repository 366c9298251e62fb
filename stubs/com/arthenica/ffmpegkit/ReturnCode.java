package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit (not served by any registry): the exit code of an ffmpeg run. */
public final class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
