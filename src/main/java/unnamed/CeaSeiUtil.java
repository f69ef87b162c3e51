/*
 * Extracts CEA closed-caption bytes from H.264/H.265 SEI NAL unit payloads and writes them as
 * samples to each given track output. consumeSeiNalUnits walks the SEI messages one at a time,
 * reading each message's variable-length type and size with readVarLength. Only user-data messages
 * that pass the country, provider, identifier and data-type checks are handed to consumeCcData.
 * consumeCcData copies the same caption bytes to every output at one timestamp.
 */
package unnamed;

public final class CeaSeiUtil {
    public static void consumeSeiNalUnits(long timeUs, ByteReader seiBuffer, TrackOutput[] outputs) {
        while (true) {
            // At least two bytes are needed to hold a payload type and a payload size, so one
            // trailing byte (often padding) ends the loop.
            if (seiBuffer.bytesLeft() <= 1) {
                return;
            }

            int payloadType = readVarLength(seiBuffer);
            int payloadSize = readVarLength(seiBuffer);
            int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;

            // A truncated size (-1) or a size beyond the buffer makes the rest of the unit
            // unreadable, so the loop jumps straight to the limit.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Logger3.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.getLimit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                // Only provider 49 carries a four-byte user identifier; the other provider reads
                // none and uses 0.
                int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 47)
                    seiBuffer.skipBytes(1);

                boolean messageIsSupportedCeaCaption = (countryCode == 181) && (providerCode == 49 || providerCode == 47) && (userDataTypeCode == 3);
                if (providerCode == 49)
                    messageIsSupportedCeaCaption &= userIdentifier == 1195456820;

                if (messageIsSupportedCeaCaption) {
                    consumeCcData(timeUs, seiBuffer, outputs);
                }
            }

            // Jumping to the precomputed end makes the next iteration start at the next message,
            // however many bytes the branch above consumed.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static void consumeCcData(long presentationTimeUs, ByteReader ccDataBuffer, TrackOutput[] outputs) {
        // 0100 0000
        int firstByte = ccDataBuffer.readUnsignedByte();
        // Bit 0x40 gates processing; when it is clear, the caption data is ignored.
        boolean processCcData = (firstByte & 0x40) != 0;
        if (!processCcData) {
            return;
        }
        ccDataBuffer.skipBytes(1);
        // 0001 1111
        int ccCount = (firstByte & 0x1F) * 3;
        int currentPosition = ccDataBuffer.getPosition();

        for (TrackOutput output : outputs) {
            // Rewinding for each output gives every track the same bytes, since writeSampleData
            // advances the reader.
            ccDataBuffer.setPosition(currentPosition);
            output.writeSampleData(ccDataBuffer, ccCount);
            output.writeSampleMetadata(presentationTimeUs, 1, ccCount, 0, null);
        }
    }

    /**
     * Sums bytes while each equals 255, ending at the first smaller byte. For example, FF FF 05
     * gives 255+255+5 = 515. Returns -1 if the buffer runs out before the sequence ends.
     */
    private static int readVarLength(ByteReader seiBuffer) {
        int bytesLeft = 0;
        int input;
        do {
            if (seiBuffer.bytesLeft() == 0) {
                return -1;
            }
            input = seiBuffer.readUnsignedByte();
            bytesLeft += input;
        } while (input == 255);

        return bytesLeft;
    }

    private CeaSeiUtil() {
    }
}
