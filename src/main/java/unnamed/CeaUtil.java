package unnamed;

/**
 * Utility methods for consuming CEA-608/708 caption data in SEI buffers.
 */
public final class CeaUtil {

  private static final int PAYLOAD_TYPE_CC = 4;
  private static final int COUNTRY_CODE = 181;
  private static final int PROVIDER_CODE_ATSC = 49;
  private static final int PROVIDER_CODE_DIRECTV = 47;
  private static final int USER_DATA_TYPE_CODE_MPEG_CC = 3;
  private static final int USER_DATA_IDENTIFIER_GA94 = 1195456820;

  private CeaUtil() {}

  /**
   * Consumes the unescaped contents of an SEI NAL unit.
   *
   * @param presentationTimeUs The presentation time in microseconds corresponding to the
   *     NAL unit.
   * @param seiBuffer The data to be consumed.
   * @param outputs The outputs to propagate parsed CEA-608/708 sample pairs to.
   */
  public static void consumeSeiMessages(
      long presentationTimeUs, ByteArrayReader seiBuffer, TrackOutput2[] outputs) {
    while (seiBuffer.bytesLeft() > 1 /* last byte will be rbsp_trailing_bits */) {
      int payloadType = readExtendedInt(seiBuffer);
      int payloadSize = readExtendedInt(seiBuffer);
      // This position is computed before reading the payload, so the setPosition at the end skips
      // any bytes left unread.
      int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
      // readExtendedInt returns -1 when the buffer runs out partway through a value.
      if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
        // Malformed payload: skip the rest of the NAL unit.
        Logger2.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
        nextPayloadPosition = seiBuffer.limit();
      } else if (payloadType == PAYLOAD_TYPE_CC
          && payloadSize >= 8) {
        // The minimum of 8 covers the ATSC header read here: 1 + 2 + 4 + 1 bytes.
        int countryCode = seiBuffer.readUnsignedByte();
        int providerCode = seiBuffer.readUnsignedShort();
        int userIdentifier = 0;
        if (providerCode == PROVIDER_CODE_ATSC) {
          userIdentifier = seiBuffer.readInt();
        }
        int userDataTypeCode = seiBuffer.readUnsignedByte();
        if (providerCode == PROVIDER_CODE_DIRECTV) {
          seiBuffer.skipBytes(1);
        }

        boolean messageIsSupportedCeaCaption =
            countryCode == COUNTRY_CODE
                && (providerCode == PROVIDER_CODE_ATSC || providerCode == PROVIDER_CODE_DIRECTV)
                && userDataTypeCode == USER_DATA_TYPE_CODE_MPEG_CC;

        // The user identifier is read only for ATSC, so only ATSC messages are checked against it.
        if (providerCode == PROVIDER_CODE_ATSC) {
          messageIsSupportedCeaCaption = messageIsSupportedCeaCaption
              && userIdentifier == USER_DATA_IDENTIFIER_GA94;
        }

        if (messageIsSupportedCeaCaption) {
          consumeCaptionPayload(presentationTimeUs, seiBuffer, outputs);
        }
      }

      seiBuffer.setPosition(nextPayloadPosition);
    }
  }

  /**
   * Consumes the caption data of a single SEI payload and passes it to every output.
   */
  public static void consumeCaptionPayload(
      long presentationTimeUs, ByteArrayReader seiBuffer, TrackOutput2[] outputs) {
    int ccHeader = seiBuffer.readUnsignedByte();
    // With bit 0x40 clear, nothing is output; the caller still skips to the end of the payload.
    if ((ccHeader & 0x40) == 0) {
      return;
    }

    seiBuffer.skipBytes(1);

    // The low 5 bits give the count, and each entry takes 3 bytes: header 0x43 gives count 3 and 9
    // bytes.
    int ccCount = ccHeader & 0x1F;
    int sampleLength = ccCount * 3;
    int sampleStartPosition = seiBuffer.getPosition();

    for (TrackOutput2 output : outputs) {
      // Rewinding before each output gives every output the same bytes.
      seiBuffer.setPosition(sampleStartPosition);
      output.appendMetadata(seiBuffer, sampleLength);
      // -9223372036854775807L marks an unset time.
      if (presentationTimeUs != -9223372036854775807L) {
        output.sampleMetadata(
            presentationTimeUs,
            1,
            sampleLength,
            0,
            null);
      }
    }
  }

  /**
   * Reads an H.264 "ff_byte" extended int, which is essentially a variable length encoding scheme.
   */
  private static int readExtendedInt(ByteArrayReader seiBuffer) {
    int b;
    int value = 0;
    // Each 0xFF byte adds 255 and continues: FF FF 10 gives 255 + 255 + 16 = 526.
    do {
      if (seiBuffer.bytesLeft() == 0) {
        return -1;
      }
      b = seiBuffer.readUnsignedByte();
      value += b;
    } while (b == 0xFF);
    return value;
  }
}
