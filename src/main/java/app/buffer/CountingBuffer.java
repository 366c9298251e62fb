/*
 * DecoderInputBuffer of a chosen capacity, plus a public position field.
 */
package app.buffer;

import androidx.media3.decoder.DecoderInputBuffer;

public final class CountingBuffer extends DecoderInputBuffer {

    public long position;

    public CountingBuffer(int capacity) {
        super(capacity);
    }
}
