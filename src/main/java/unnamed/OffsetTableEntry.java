/*
 * Reads one fixed-size table entry from a ByteSource in the byte order the layout names. It fills
 * four 32-bit words of BaseEntry from byte offsets 0, 4, 8 and 20 within the entry.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetTableEntry extends BaseEntry {
  public OffsetTableEntry(ByteSource source, EntryLayout layout, long entryNum) throws IOException {
    // The same four-byte buffer is passed to every read, and its byte order decides how each word
    // is decoded.
    ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
    buffer.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Entries start at the table offset, each one entrySize bytes long
    long offset = layout.tableOffset + (entryNum * layout.entrySize);
    // With tableOffset 64, entrySize 32 and entryNum 3, the words come from offsets 160, 164, 168
    // and 180.
    this.word0 = source.readWord(buffer, offset);
    this.word4 = source.readWord(buffer, offset + Integer.BYTES);
    this.word8 = source.readWord(buffer, offset + Integer.BYTES + Integer.BYTES);
    this.word20 = source.readWord(buffer, offset + 20);
  }
}
