/*
 * Describes byte arrays to ArrayTypeAdapter: tag "ByteArrayPool", one byte per element, size equal
 * to array length, and new zero-filled arrays.
 */
package unnamed;

public final class ByteArrayPool2 implements ArrayTypeAdapter<byte[]> {

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public int getElementSize() {
        return 1;
    }

    @Override
    public int sizeOf(byte[] data) {
        return data.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }
}
