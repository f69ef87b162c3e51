/*
 * Buffered output stream whose byte array is borrowed from an ObjectCache and handed back on
 * close. Writes fill the buffer and flush to the wrapped stream whenever it becomes full, so count
 * stays below buffer.length between calls. flush empties the buffer and then flushes the wrapped
 * stream; close flushes, closes the wrapped stream and returns the buffer, after which the stream
 * must not be used.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that only wraps one buffer which it pulls from a
 * {@link ObjectCache}
 */
public final class PooledBufferedOutputStream extends OutputStream {
    private final OutputStream out;
    private byte[] buffer;
    private ObjectCache pool;
    private int count;

    public PooledBufferedOutputStream(OutputStream out, ObjectCache pool) {
        this(out, pool, 64 * 1024);
    }

    PooledBufferedOutputStream(OutputStream out, ObjectCache pool, int size) {
        this.out = out;
        this.pool = pool;
        // Capacity comes from whatever array the pool returns, since every later check uses
        // buffer.length rather than size.
        this.buffer = (byte[]) pool.get(size, byte[].class);
    }

    /**
     * Flush the internal buffer
     */
    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    private void flushIfFull() throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        // Flushing right after the store keeps count below the buffer length, so the next store
        // has room.
        buffer[count++] = (byte) oneByte;
        flushIfFull();
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    /**
     * With count 0, any chunk at least the buffer's length goes straight to the wrapped stream.
     * Example with a 65536-byte buffer holding 10 bytes and a 100000-byte write: 65526 bytes are
     * copied and flushed, then the remaining 34474 bytes are smaller than the buffer and are
     * copied in. A zero-length write runs the loop once and copies nothing.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        int copied = 0;

        do {
            int amountToCopy = length - copied;
            int srcBegin = offset + copied;

            if (count == 0 && amountToCopy >= this.buffer.length) {
                out.write(buffer, srcBegin, amountToCopy);
                return;
            }

            int spaceInBuffer = this.buffer.length - count;
            amountToCopy = Math.min(amountToCopy, spaceInBuffer);

            System.arraycopy(buffer, srcBegin, this.buffer, count, amountToCopy);
            count += amountToCopy;
            copied += amountToCopy;

            flushIfFull();

        } while (copied < length);
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }

        // Runs only after the wrapped stream is closed; afterwards the buffer field is null.
        release();
    }

    /**
     * Returns the buffer to the pool
     */
    private void release() {
        if (buffer != null) {
            pool.put(buffer);

            //make it clear that this byte[] is unusable now
            buffer = null;
        }
    }
}
