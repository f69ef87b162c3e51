/*
 * Reads Ogg Vorbis packets in two phases. First, repeated tryParseHeaders calls let readSetup
 * consume the identification, comment and setup headers one per call, keeping partial results in
 * fields, and then publish a Format. Afterwards readGranule turns each audio packet's mode into a
 * block size and a sample count based on the previous block. onSeek and onReset reset that
 * carryover, and onReset with headerData also discards the parsed headers.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.Arrays;

final class VorbisPacketReader extends StreamReaderBase {
  private Setup setup;
  /**
   * Block size of the previous audio packet, paired with previousBlockFlag.
   */
  private int blockSizeBits;
  private boolean previousBlockFlag;
  private VorbisHeaders.IdentificationHeader identification;
  private VorbisHeaders.CommentHeader modes;

  public static boolean verifyHeader(ParsableByteArray data) {
    try {
      return VorbisHeaders.verifyHeaderType(1, data, true);
    } catch (ParserException e) {
      return false;
    }
  }

  @Override
  protected void onSeek(long currentGranule) {
    super.onSeek(currentGranule);
    // After a seek to granule 0 the next packet counts zero samples; otherwise blockSize0 stands
    // in for the previous block.
    previousBlockFlag = currentGranule != 0;
    VorbisHeaders.IdentificationHeader identification = this.identification;
    blockSizeBits = identification != null ? identification.blockSize0 : 0;
  }

  @Override
  protected long readGranule(ParsableByteArray buffer) {
    byte[] data = buffer.getData();
    // Packets with the low bit set are headers, not audio, so they get -1 and leave the carryover
    // untouched.
    if ((data[0] & 0x01) == 1) {
      return -1;
    }
    int packetBlockSize = getPacketBlockSize(buffer.getData()[0], (Setup) Assertions.checkStateNotNull(setup));
    // A quarter of the previous plus current block size; for example, 256 then 2048 gives (256 +
    // 2048) / 4 = 576.
    long samplesInPreviousPacket =
        previousBlockFlag ? (blockSizeBits + packetBlockSize) / 4 : 0;
    // The count is appended as four little-endian bytes, keeping only its low 32 bits.
    appendGranulePosition(buffer, samplesInPreviousPacket);
    previousBlockFlag = true;
    blockSizeBits = packetBlockSize;
    return samplesInPreviousPacket;
  }

  @Override
  protected boolean tryParseHeaders(ParsableByteArray buffer, long headerStartPosition,
      StreamReaderBase.UnboxWrapper setupHolder) throws ParserException {
    if (setup != null) {
      // Setup header was already parsed.
      Assertions.checkNotNull(setupHolder.format);
      return false;
    }
    setup = readSetup(buffer);
    if (setup == null) {
      // We still have some headers to read.
      return true;
    }

    VorbisHeaders.IdentificationHeader identification = setup.identification;

    // Codec initialisation data is the identification header bytes followed by the copied setup
    // header, in that order.
    ArrayList<byte[]> codecInitialisationData = new ArrayList<>();
    codecInitialisationData.add(identification.data);
    codecInitialisationData.add(setup.setupData);

    setupHolder.format =
        new Format.b()
            .e0("audio/vorbis")
            .G(identification.bitrateNominal)
            .Z(identification.bitrateMaximum)
            .H(identification.channels)
            .f0(identification.sampleRate)
            .T(codecInitialisationData)
            .E();
    return true;
  }

  @Override
  protected void onReset(boolean headerData) {
    super.onReset(headerData);
    if (headerData) {
      setup = null;
      identification = null;
      modes = null;
    }
    blockSizeBits = 0;
    previousBlockFlag = false;
  }

  Setup readSetup(ParsableByteArray buffer) throws ParserException {
    if (identification == null) {
      identification = VorbisHeaders.readIdentificationHeader(buffer);
      return null;
    }

    if (modes == null) {
      modes = VorbisHeaders.readCommentHeader(buffer);
      return null;
    }

    // The raw setup header is copied before readModes parses the buffer.
    byte[] setupHeaderData = new byte[buffer.limit()];
    System.arraycopy(buffer.getData(), 0, setupHeaderData, 0, buffer.limit());

    VorbisHeaders.Mode[] codebooks = VorbisHeaders.readModes(buffer, identification.channels);
    // iLog of the highest mode index is the bit width of the mode number; for example, 2 modes
    // give iLog(1) = 1.
    int iLogModes = VorbisHeaders.iLog(codebooks.length - 1);

    return new Setup(identification, modes, setupHeaderData, codebooks, iLogModes);
  }

  private static int getPacketBlockSize(byte packetByte, Setup setup) {
    int modeNumber = readBits(packetByte, setup.blockSizeBits, 1);
    return !setup.codebooks[modeNumber].blockFlag ? setup.identification.blockSize0 : setup.identification.blockSize1;
  }

  static int readBits(byte b, int length, int leftOffset) {
    // For example, with b = 6, length 2 and leftOffset 1: 6 >> 1 = 3, masked with 255 >>> 6 = 3,
    // gives 3.
    return (b >> leftOffset) & (255 >>> (8 - length));
  }

  static void appendGranulePosition(ParsableByteArray buffer, long granule) {
    // Grows the array by four bytes when capacity is short; otherwise only the limit moves into
    // spare space.
    if (buffer.capacity() < buffer.limit() + 4) {
      buffer.reset(Arrays.copyOf(buffer.getData(), buffer.limit() + 4));
    } else {
      buffer.setLimit(buffer.limit() + 4);
    }
    byte[] data = buffer.getData();
    data[buffer.limit() - 4] = (byte) (granule & 0xFF);
    data[buffer.limit() - 3] = (byte) ((granule >>> 8) & 0xFF);
    data[buffer.limit() - 2] = (byte) ((granule >>> 16) & 0xFF);
    data[buffer.limit() - 1] = (byte) ((granule >>> 24) & 0xFF);
  }

  /**
   * Here blockSizeBits holds the mode-number bit width, which getPacketBlockSize passes to
   * readBits.
   */
  static final class Setup {

    public final VorbisHeaders.IdentificationHeader identification;
    public final VorbisHeaders.CommentHeader modes;
    public final byte[] setupData;
    public final VorbisHeaders.Mode[] codebooks;
    public final int blockSizeBits;

    public Setup(
        VorbisHeaders.IdentificationHeader identification,
        VorbisHeaders.CommentHeader modes,
        byte[] setupData,
        VorbisHeaders.Mode[] codebooks,
        int blockSizeBits) {
      this.identification = identification;
      this.modes = modes;
      this.setupData = setupData;
      this.codebooks = codebooks;
      this.blockSizeBits = blockSizeBits;
    }
  }

}
