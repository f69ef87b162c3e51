/*
 * Checks whether an input starts with a well-formed EBML header, using only peeks so that no bytes
 * are consumed. readEbmlHeader first searches for the header ID and reads the header size with
 * readVint. It then walks the child elements, reading an ID and a size for each and skipping its
 * payload. The shared position field counts peeked bytes, and the check passes only if the walk
 * ends exactly at the header's end.
 */
package unnamed;

import java.io.IOException;

final class EbmlReader {
    private int position;
    private final ParsableByteArray scratch = new ParsableByteArray(8);

    public EbmlReader() {
    }

    /**
     * The number of leading zero bits in the first byte gives the count of extra bytes, and the
     * marker bit is masked off. For example, 0x81 decodes to 1 from one byte, and 0x40 0x02
     * decodes to 2 from two bytes. A zero first byte returns Long.MIN_VALUE without moving the
     * position.
     */
    private long readVint(ExtractorInput input) throws IOException {
        input.peekFully(this.scratch.getData(), 0, 1);
        int firstByte = this.scratch.getData()[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int byteCount = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            byteCount++;
        }
        int firstByte2 = firstByte & (~mask);
        input.peekFully(this.scratch.getData(), 1, byteCount);
        int result = firstByte2;
        int i = 0;
        while (i < byteCount) {
            result = (this.scratch.getData()[i + 1] & 255) + (result << 8);
            i++;
        }
        this.position += byteCount + 1;
        return result;
    }

    public boolean readEbmlHeader(ExtractorInput input) throws IOException {
        long inputLength = input.getLength();
        // Searches at most 1024 bytes, or the whole input when its length is known and shorter.
        int bytesSearched = (int) (inputLength == -1 || inputLength > 1024 ? 1024L : inputLength);
        input.peekFully(this.scratch.getData(), 0, 4);
        long varint = this.scratch.readUnsignedInt();
        this.position = 4;
        // 440786851 is the EBML header element ID (0x1A45DFA3)
        while (varint != 440786851L) {
            this.position++;
            if (this.position == bytesSearched) {
                return false;
            }
            input.peekFully(this.scratch.getData(), 0, 1);
            // Slides a 4-byte window forward by one byte, keeping the low 32 bits.
            varint = ((varint << 8) & 0xffffff00L) | (this.scratch.getData()[0] & 255);
        }
        long varint2 = readVint(input);
        long elementTargetPosition = this.position + varint2;
        // The header must have a valid size and, when the input length is known, must end before
        // the input does.
        if (varint2 == Long.MIN_VALUE || (inputLength != -1 && elementTargetPosition >= inputLength)) {
            return false;
        }
        while (this.position < elementTargetPosition) {
            if (readVint(input) == Long.MIN_VALUE) {
                return false;
            }
            long varint3 = readVint(input);
            // Rejects sizes that cannot be skipped as an int; a size of zero means there is no
            // payload to skip.
            if (varint3 < 0 || varint3 > 2147483647L) {
                return false;
            }
            if (varint3 != 0) {
                int intVarInt3 = (int) varint3;
                input.advancePeekPosition(intVarInt3);
                this.position = intVarInt3 + this.position;
            }
        }
        return this.position == elementTargetPosition;
    }
}
