/*
 * A BitNode leaf that holds a fixed bit pattern and its length, both truncated to short. writeTo
 * emits them through the BitWriter and ignores the code array.
 */
package unnamed;

final class BitPatternNode extends BitNode {

    private final short bits;
    private final short length;

    BitPatternNode(BitNode parent, int bits, int length) {
        super(parent);
        this.bits = (short) bits;
        this.length = (short) length;
    }

    @Override
    void writeTo(BitWriter writer, byte[] code) {
        writer.writeBits(bits, length);
    }

    @Override
    public String toString() {
        // Setting the bit above the pattern and then dropping the first character keeps leading
        // zeros. For example, bits 5 with length 4 gives <0101>.
        return "<" + Integer.toBinaryString((bits & ((1 << length) - 1)) | (1 << length) | (1 << this.length)).substring(1) + ">";
    }
}
