/*
 * Lets Glide re-read a ByteBuffer from its start. The factory wraps each data object in a
 * rewinder, and each rewindAndGet call resets the position of the same wrapped buffer to zero and
 * returns it.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link DataRewinder} wrapping a {@link java.nio.ByteBuffer}.
 */
public class ByteBufferRewinder implements DataRewinder {

    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        // Only the position is reset; the limit is left as it is, so bytes past it stay
        // unreadable.
        return buffer;
    }

    @Override
    public void cleanup() {
        // Nothing to do.
    }

    /**
     * Factory for producing {@link ByteBufferRewinder}s.
     */
    public static class ByteBufferRewinderFactory implements DataRewinder.Factory {

        @Override
        public DataRewinder build(Object data) {
            // build casts the untyped data, so a non-ByteBuffer object fails here with a
            // ClassCastException.
            return create((ByteBuffer) data);
        }

        public DataRewinder create(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }
    }
}
