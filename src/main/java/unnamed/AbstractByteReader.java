/*
 * Gives ByteReader implementations no-op close and flush, no mark support, and a big-endian
 * readInt built on readUnsignedByte after a bounds check.
 */
package unnamed;

/**
 * Useful base for {@link ByteReader} implementations.
 */
public abstract class AbstractByteReader implements ByteReader {

  @Override
  public void close() {
  }

  @Override
  public void flush() {
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public void reset() {
    throw new UnsupportedOperationException();
  }

  protected final void ensureRemaining(int count) {
    if (readableBytes() < count) {
      throw new IndexOutOfBoundsException();
    }
  }

  public final int readInt() {
    ensureRemaining(4);
    // Most significant byte first: bytes 1, 2, 3, 4 give 0x01020304; the check above throws before
    // any byte is read, so a short buffer is left untouched.
    return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
  }
}
