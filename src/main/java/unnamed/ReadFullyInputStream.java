/*
 * Wraps a stream so that array reads keep reading until the requested count is filled or the
 * stream ends. skip likewise keeps skipping until the count is reached or the end is hit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ReadFullyInputStream extends FilterInputStream {
    public ReadFullyInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        // A length of 0 returns 0 without touching the underlying stream.
        while (total < length) {
            int read = super.read(buffer, offset + total, length - total);
            if (read == -1) {
                // A short count is returned only at end of stream, and -1 only when the end comes
                // before any byte has been read.
                return total == 0 ? -1 : total;
            }
            total += read;
        }
        return total;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long count) throws IOException {
        long skipped = 0;
        while (skipped < count) {
            long skip = super.skip(count - skipped);
            if (skip == 0) {
                // skip() made no progress; read a single byte to detect the end of the stream
                if (read() < 0) {
                    break;
                }
                skip = 1;
            }
            skipped += skip;
        }
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            // The same loop as the ranged read, applied to the whole buffer.
            int read = super.read(buffer, total, buffer.length - total);
            if (read == -1) {
                return total == 0 ? -1 : total;
            }
            total += read;
        }
        return total;
    }
}
