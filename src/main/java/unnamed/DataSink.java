/*
 * Only writeBuffer declares IOException, so writeBytes cannot throw checked exceptions.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A sink for data.
 */
public abstract class DataSink {
    public abstract void writeBuffer(ByteBuffer byteBuffer) throws IOException;
    public abstract void writeBytes(byte[] bytes, int offset, int length);
}
