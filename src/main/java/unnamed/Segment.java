/*
 * A linked-list node with an 8192-byte buffer whose readable bytes run from pos up to limit;
 * segments built on an existing array or another segment share those bytes, and writeTo refuses
 * them as a target.
 */
package unnamed;

public final class Segment {

  private static final int SIZE = 8192;

  public final byte[] data;
  public int pos;
  public int limit;
  public boolean owner;
  public boolean shared;
  public Segment next;
  public Segment prev;

  public Segment() {
    this.data = new byte[SIZE];
    this.owner = true;
    this.shared = false;
  }

  public Segment(Segment shareFrom) {
    this(shareFrom.data, shareFrom.pos, shareFrom.limit);
    shareFrom.shared = true;
  }

  public Segment(byte[] data, int pos, int limit) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.owner = false;
    this.shared = true;
  }

  /**
   * Unlinks this node and returns its successor, or null when it was the only node in its circular
   * list.
   */
  public final Segment pop() {
    Segment result = next != this ? next : null;
    prev.next = next;
    next.prev = prev;
    next = null;
    prev = null;
    return result;
  }

  /**
   * Moves byteCount bytes from this node's pos to the sink's limit; when they would not fit, the
   * sink's bytes are first moved down to index 0, which needs an unshared sink and a total within
   * 8192.
   */
  public final void writeTo(Segment sink, int byteCount) {
    if (!sink.owner) throw new IllegalArgumentException();

    if (sink.limit + byteCount > SIZE) {
      if (sink.shared) throw new IllegalArgumentException();
      if (sink.limit + byteCount - sink.pos > SIZE) throw new IllegalArgumentException();
      System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
      sink.limit -= sink.pos;
      sink.pos = 0;
    }

    System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
    sink.limit += byteCount;
    this.pos += byteCount;
  }

}
