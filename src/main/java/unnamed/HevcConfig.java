package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

/**
 * HEVC configuration data.
 */
public final class HevcConfig {

  /** The NAL units, each preceded by a start code, as a single buffer, or null if there are none. */
  public final List a;
  /** The length of the NAL unit length prefix to be sent with the NAL units, in bytes. */
  public final int b;
  /**
   * A codecs string representing the video format, or null if not known.
   */
  public final String codecs;

  private HevcConfig(
      List nalUnits,
      int nalUnitLengthFieldLength,
      String codecs) {
    this.a = nalUnits;
    this.b = nalUnitLengthFieldLength;
    this.codecs = codecs;
  }

  /**
   * Parses the HEVC configuration from {@link ParsableByteArray}.
   *
   * @param data A {@link ParsableByteArray}, whose read position points to the HEVC configuration
   *     to be parsed.
   * @return A parsed HEVC configuration.
   * @throws ParserException If the data could not be parsed.
   */
  public static HevcConfig parse(ParsableByteArray data) throws ParserException {
    // Makes two passes over the arrays. The first only sums sizes so the buffer is allocated once;
    // the second copies each NAL unit behind a start code.
    try {
      data.skipBytes(21);
      // The low two bits hold the length-prefix size minus one, so 3 means 4-byte prefixes.
      int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;

      int numberOfArrays = data.readUnsignedByte();
      int csdLength = 0;
      int csdStartPosition = data.getPosition();
      for (int i = 0; i < numberOfArrays; i++) {
        data.skipBytes(1); // completeness (1), nal_unit_type (7)
        int numberOfNalUnits = data.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readUnsignedShort();
          // Each unit counts 4 plus its length; units of 10 and 20 bytes give 38.
          csdLength += 4 /* start code */ + nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }

      data.setPosition(csdStartPosition);
      byte[] buffer = new byte[csdLength];
      int bufferPosition = 0;
      String codecs = null;

      for (int i = 0; i < numberOfArrays; i++) {
        int nalUnitType = data.readUnsignedByte() & 0x7F;
        int numberOfNalUnits = data.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readUnsignedShort();

          byte[] startCodeBuffer = jd8.a;
          int startCodeLength = startCodeBuffer.length;
          System.arraycopy(startCodeBuffer, 0, buffer, bufferPosition, startCodeLength);
          bufferPosition += startCodeLength;

          // Copies from the current read position, so this must come before skipBytes.
          System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition, nalUnitLength);
          // the codecs string is taken from the first NAL unit of type 33
          if (nalUnitType == 33 && j == 0){
            d29 reader = new d29(buffer, bufferPosition, bufferPosition + nalUnitLength);
            codecs = d32.c(reader);
          }
          bufferPosition += nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }

      // Null when the arrays hold no NAL units.
      List initializationData =
          csdLength == 0 ? null : Collections.singletonList(buffer);
      return new HevcConfig(initializationData, lengthSizeMinusOne + 1, codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
    }
  }
}
