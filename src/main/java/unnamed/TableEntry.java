/*
 * Reads one 4-byte integer, in the layout's byte order, from a fixed spot inside entry i and
 * stores it as the entry's value.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Represents a single table entry.
 */
public class TableEntry extends BaseTableEntry {

  public TableEntry(ByteSource bytes, EntryLayout layout, int i) throws IOException {
    ByteBuffer entryBuffer = ByteBuffer.allocate(4);
    entryBuffer.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

    // Field sits 28 bytes into entry i; e.g. dataOffset 100, entrySize 40, i 2 gives 100+80+28 =
    // 208.
    long entryStart = layout.dataOffset + (i * layout.entrySize) + 28L;
    long count = bytes.read(entryBuffer, entryStart);

    value = entryBuffer.getInt(0);
  }
}
