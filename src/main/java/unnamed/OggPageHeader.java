package unnamed;

import androidx.media2.exoplayer.external.ParserException;

import java.io.EOFException;

/* package */ final class OggPageHeader {

  /**
   * The segment count is one unsigned byte, so a page holds at most 255 lace values.
   */
  public static final int MAX_SEGMENT_COUNT = 255;
  private static final int EMPTY_PAGE_HEADER_SIZE = 27;

  public int revision;
  public int type;
  public long granulePosition;
  public long streamSerialNumber;
  public long pageSequenceNumber;
  public long pageChecksum;
  public int pageSegmentCount;
  public int headerSize;
  public int bodySize;
  public final int[] laceValues = new int[MAX_SEGMENT_COUNT];

  /**
   * Sized 255 so it fits both the 27-byte fixed header and a full lace table.
   */
  private final ParsableByteArray2 scratch = new ParsableByteArray2(MAX_SEGMENT_COUNT);

  /** Resets all header fields to 0. */
  public void reset() {
    revision = 0;
    type = 0;
    granulePosition = 0;
    streamSerialNumber = 0;
    pageSequenceNumber = 0;
    pageChecksum = 0;
    pageSegmentCount = 0;
    headerSize = 0;
    bodySize = 0;
  }

  /**
   * Peeks an Ogg page header and updates this {@link OggPageHeader}.
   *
   * @param input The input to read from.
   * @param quiet Whether to return {@code false} rather than throwing an exception if the header
   *     cannot be populated.
   * @return {@code true} if the header was read successfully, {@code false} if it could not be
   *     populated and {@code quiet} is set.
   * @throws ParserException If the stream is invalid and {@code quiet} is not set.
   * @throws EOFException If the input is too short and {@code quiet} is not set.
   */
  public boolean populate(ExtractorInput2 input, boolean quiet)
      throws ParserException, EOFException {
    // Clearing both first means a failed read leaves no fields from the previous page.
    scratch.reset();
    reset();

    // A length of -1 means unknown, so peekFully decides. With allowEndOfInput true, it returns
    // false at end of input instead of throwing.
    boolean hasEnoughInputLength =
        (input.getLength() == -1 || (input.getLength() - input.getPeekPosition()) >= EMPTY_PAGE_HEADER_SIZE);
    if (!hasEnoughInputLength
        || !input.peekFully(scratch.data, 0, EMPTY_PAGE_HEADER_SIZE, true)) {
      if (quiet) {
        return false;
      }
      throw new EOFException();
    }
    if (scratch.readUnsignedInt() != 0x4f676753) { // Page sync word.
      if (quiet) {
        return false;
      }
      throw new ParserException("expected OggS capture pattern at begin of page");
    }
    revision = scratch.readUnsignedByte();
    if (revision != 0x00) {
      if (quiet) {
        return false;
      }
      throw new ParserException("unsupported bit stream revision");
    }
    type = scratch.readUnsignedByte();
    // Multi-byte fields after the capture pattern are little endian.
    granulePosition = scratch.readLittleEndianLong();
    streamSerialNumber = scratch.readLittleEndianUnsignedInt();
    pageSequenceNumber = scratch.readLittleEndianUnsignedInt();
    pageChecksum = scratch.readLittleEndianUnsignedInt();
    pageSegmentCount = scratch.readUnsignedByte();
    // Example: 3 segments give a header of 27 + 3 = 30 bytes.
    headerSize = EMPTY_PAGE_HEADER_SIZE + pageSegmentCount;

    // read the lace values and sum up the body size
    scratch.reset();
    // quiet does not cover this peek, so a truncated lace table still throws. Only peeking is
    // done; the caller must skip or read headerSize bytes.
    input.peek(scratch.data, 0, pageSegmentCount);
    for (int i = 0; i < pageSegmentCount; i++) {
      laceValues[i] = scratch.readUnsignedByte();
      // Example: lace values 255, 255, 10 give a body of 520 bytes. The maximum is 255 × 255 =
      // 65025.
      bodySize += laceValues[i];
    }

    return true;
  }
}
