/*
 * Closeable source that reads bytes into a Buffer2 sink, given a byte count.
 */
package unnamed;

import java.io.Closeable;
import java.io.InterruptedIOException;

public interface ByteSource2 extends Closeable {

    long read(Buffer2 sink, long byteCount) throws InterruptedIOException;
}
