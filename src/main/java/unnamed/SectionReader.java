package unnamed;

/**
 * Consumes section data, delivering it to a {@link SectionOutput}.
 */
public final class SectionReader implements TsPayloadReader {

    private final SectionOutput sink;
    private final ByteReader buffer;

    private boolean needsSync;
    private int parsedBytes;

    private boolean checksummed;
    private int payloadLength;

    /**
     * @param sink The sink to which sections should be written.
     */
    public SectionReader(SectionOutput sink) {
        this.sink = sink;
        buffer = new ByteReader(32);
    }

    @Override
    public void seek() {
        needsSync = true;
    }

    @Override
    public void consume(ByteReader data, int flags) {
        // Bit 0 of the flags is the payload unit start indicator.
        boolean payloadUnitStartIndicator = (flags & 1) != 0;

        int sectionLength = -1;
        if (payloadUnitStartIndicator) {
            int pointerField = data.readUnsignedByte();
            // The pointer field gives the offset of the first new section, counted from the byte
            // after the pointer. The value is used only when resynchronising. Otherwise the bytes
            // before it finish the section already in progress.
            sectionLength = data.getPosition() + pointerField;
        }

        if (needsSync) {
            if (!payloadUnitStartIndicator) {
                // Ignore packets until we can know exactly where a section starts.
                return;
            }
            needsSync = false;
            data.setPosition(sectionLength);
            parsedBytes = 0;
        }

        while (data.bytesLeft() > 0) {
            if (parsedBytes < 3) {
                // Do we have enough data to determine the section header size?
                if (parsedBytes == 0) {
                    int tableId = data.readUnsignedByte();
                    // The table id is only peeked at, so it is still read as the first header
                    // byte.
                    data.setPosition(data.getPosition() - 1);
                    if (tableId == 0xFF) {
                        // This must be stuffing at the end of the section. Ignore the rest of the packet.
                        needsSync = true;
                        return;
                    }
                }
                // Try to read to the end of the section header.
                int headerBytesToRead = Math.min(data.bytesLeft(), 3 - parsedBytes);
                data.readBytes(buffer.data, parsedBytes, headerBytesToRead);
                parsedBytes += headerBytesToRead;
                if (parsedBytes == 3) {
                    // We're now ready to determine the section length.
                    buffer.reset(3);
                    buffer.skipBytes(1); // Skip the table id.

                    int secondHeaderByte = buffer.readUnsignedByte();
                    int thirdHeaderByte = buffer.readUnsignedByte();
                    checksummed = (secondHeaderByte & 0x80) != 0; // sectionSyntaxIndicator
                    // The length is a 12-bit field that counts the bytes after the 3-byte header.
                    // For example, header bytes 0xB0 0x11 mean checksummed with 17 + 3 = 20 bytes
                    // in total.
                    payloadLength = (((secondHeaderByte & 0xF) << 8) | thirdHeaderByte) + 3;
                    // Expand the size of the buffer if required.
                    if (buffer.capacity() < payloadLength) {
                        byte[] bytes = buffer.data;
                        // Capacity doubles but is never below the section length. It is capped at
                        // 4098, which is 0xFFF + 3, the largest size a 12-bit length allows.
                        int length = Math.min(4098 /* Maximum section length */, Math.max(payloadLength, bytes.length * 2));
                        buffer.reset(length);
                        // reset does not keep the old contents, so the three header bytes are
                        // copied back from the old array.
                        System.arraycopy(bytes, 0, buffer.data, 0, 3); // Restore data
                    }
                }
            } else {
                // Try to read to the end of the section.
                int sectionBytesToRead = Math.min(data.bytesLeft(), payloadLength - parsedBytes);
                data.readBytes(buffer.data, parsedBytes, sectionBytesToRead);
                parsedBytes += sectionBytesToRead;
                if (parsedBytes == payloadLength) {
                    if (checksummed) {
                        // A CRC-32 taken over the whole section, including its stored CRC, is zero
                        // when the section is intact.
                        if (MediaUtil.crc32(buffer.data, 0, payloadLength, 0xFFFFFFFF) != 0) {
                            // The CRC is invalid.
                            needsSync = true;
                            return;
                        }
                        buffer.reset(payloadLength - 4); // Exclude the CRC.
                    } else {
                        buffer.reset(payloadLength);
                    }

                    sink.consume(buffer);
                    // Resetting the count lets the loop start the next section within the same
                    // packet.
                    parsedBytes = 0;
                }
            }
        }
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ChannelController extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        sink.init(timestampAdjuster, extractorOutput, idGenerator);
        needsSync = true;
    }
}
