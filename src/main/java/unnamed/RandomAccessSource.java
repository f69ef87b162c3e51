/*
 * Closeable byte source read at absolute positions, with a known total size.
 */
package unnamed;

import java.io.Closeable;

public abstract class RandomAccessSource implements Closeable {
    public abstract int readAt(long position, byte[] buffer, int offset, int length);

    public abstract long size();
}
