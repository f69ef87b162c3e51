/*
 * Reads fields from a table in a ByteBuffer. A table position stores an int that points back to
 * its vtable. The vtable starts with a short length, followed by short field offsets. init must
 * run before any accessor; vector and vectorLength follow a relative int offset from a
 * position-relative field slot.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FlatTable {
    protected ByteBuffer buffer;
    protected int position;

    private int vtableStart;
    private int vtableLength;
    MomentShareDataDaoBase vtableCache = MomentShareDataDaoBase.getInstance();

    // Returns the vtable entry for the given offset, or 0 when it lies past the vtable.
    protected int offset(int vtableOffset) {
        // Example: with vtableLength 8, vtableOffset 4 reads the short at vtableStart+4, and
        // vtableOffset 8 returns 0.
        return (vtableOffset < this.vtableLength) ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
    }

    protected int indirect(int offset) {
        // The stored int is relative to where it sits: offset 100 holding 20 gives 120.
        return offset + this.buffer.getInt(offset);
    }

    protected void init(int postition, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if(byteBuffer != null) {
            this.position = postition;
            // The int at the table position is subtracted, so the vtable lies that many bytes
            // before the table.
            this.vtableStart = postition - this.buffer.getInt(postition);
            this.vtableLength = this.buffer.getShort(this.vtableStart);
        } else {
            // A null buffer zeroes vtableLength, so offset() returns 0 for every non-negative
            // vtableOffset.
            this.position = 0;
            this.vtableStart = 0;
            this.vtableLength = 0;
        }
    }

    // Start of the vector's data, just past its length prefix.
    protected int vector(int offset) {
        // Example: position 40 and offset 8 give o = 48; if the int there is 16, the length prefix
        // is at 64 and the data starts at 68.
        final int o = this.position + offset;
        return o + this.buffer.getInt(o) + 4;
    }

    protected int vectorLength(int offset) {
        final int o = this.position + offset;
        // Same pointer as in vector() but without the +4, so it lands on the length prefix itself.
        final int v = o + this.buffer.getInt(o);
        return this.buffer.getInt(v);
    }
}
