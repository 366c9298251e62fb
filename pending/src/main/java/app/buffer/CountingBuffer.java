package app.buffer;

import decoder.BufferBase;

/**
 * Buffer with a public position counter that callers set and read.
 */
public final class CountingBuffer extends BufferBase {

    public long position;

    public CountingBuffer(int capacity) {
        super(capacity);
    }
}
