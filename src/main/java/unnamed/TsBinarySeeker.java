package unnamed;

import java.io.EOFException;

/**
 * {@link BinarySearchSeeker} for seeking in TS streams.
 */
final class TsBinarySeeker extends BinarySearchSeeker {

  /**
   * @param timestampAdjuster    The timestamp adjuster for samples being read.
   * @param durationUs           The duration in microseconds.
   * @param streamLength         The length of the stream in bytes.
   * @param programNumber        The TS program number for which to search pcr
   */
  public TsBinarySeeker(
      TimestampAdjuster timestampAdjuster,
      long durationUs,
      long streamLength,
      int programNumber) {
    // The ceiling is durationUs + 1 so a target equal to the duration stays inside the range. 188
    // bytes is one TS packet, and 940 is five packets.
    super(
        new IdentityMapper(),
        new TimestampSearcher(
            programNumber, timestampAdjuster),
        durationUs,
        /* floorTimePosition= */ 0,
        /* ceilingTimePosition= */ durationUs + 1,
        /* floorBytePosition= */ 0,
        /* ceilingBytePosition= */ streamLength,
        /* approxBytesPerFrame= */ 188,
        /* minimumSearchRange= */ 940);
  }

  private static final class TimestampSearcher implements SeekTarget {

    private final int pid;
    private final TimestampAdjuster timestampAdjuster;
    private final ByteReader scratch;

    public TimestampSearcher(int programNumber, TimestampAdjuster timestampAdjuster) {
      this.pid = programNumber;
      this.timestampAdjuster = timestampAdjuster;
      this.scratch = new ByteReader();
    }

    @Override
    public SeekResult readNext(ExtractorInput input, long targetTimestamp, OutputReader outputReader)
        throws EOFException {
      long inputPosition = input.getPosition();
      // Peeks at most 112800 bytes (600 packets), and fewer near the end of the stream. Peeking
      // does not advance the input.
      int bytesToSearch = (int) Math.min(112800L, input.getLength() - inputPosition);
      scratch.resetSize(bytesToSearch);
      input.peekFully(scratch.data, 0, bytesToSearch);
      return searchForPcr(scratch, targetTimestamp, inputPosition);
    }

    @Override
    public void onSeekCompleted() {
      // Releases the scratch buffer once the seek is done.
      scratch.reset(MediaUtil.EMPTY_BYTE_ARRAY);
    }

    private SeekResult searchForPcr(ByteReader tsBuffer, long targetTimestamp, long bufferStartOffset) {
      int endOfBuffer = tsBuffer.limit();
      // This sentinel value means no PCR has been found yet. It is also the value
      // readPcrFromPacket returns for a packet without one.
      long lastFoundPcrTimestamp = -9223372036854775807L;
      long lastFoundPcrPosition = -1L;
      long endOfLastPacket = -1L;
      while (tsBuffer.bytesLeft() >= 188) {
        // Resyncs on the sync byte before each packet and stops if a whole packet no longer fits.
        int headerStartPosition = TsUtil.findSyncBytePosition(tsBuffer.data, tsBuffer.getPosition(), endOfBuffer);
        int headerEndPosition = headerStartPosition + 188;
        if (headerEndPosition > endOfBuffer) {
          break;
        }
        long pcrValue = TsUtil.readPcrFromPacket(tsBuffer, headerStartPosition, pid);
        if (pcrValue != -9223372036854775807L) {
          long pcrTimestamp = timestampAdjuster.adjustTsTimestamp(pcrValue);
          if (pcrTimestamp > targetTimestamp) {
            // Past the target: go back to the last found packet if there is one.
            if (lastFoundPcrTimestamp == -9223372036854775807L) {
              return SeekResult.continueFrom(pcrTimestamp, bufferStartOffset);
            } else {
              return SeekResult.atPosition(bufferStartOffset + lastFoundPcrPosition);
            }
          } else if (targetTimestamp >= pcrTimestamp + 100000L) {
            // Still well before the target, so remember this PCR and keep searching.
            lastFoundPcrTimestamp = pcrTimestamp;
            lastFoundPcrPosition = headerStartPosition;
          } else {
            // The PCR is at headerStartPosition which is very close to the target timestamp
            return SeekResult.atPosition(bufferStartOffset + headerStartPosition);
          }
        }
        tsBuffer.setPosition(headerEndPosition);
        endOfLastPacket = headerEndPosition;
      }

      if (lastFoundPcrTimestamp != -9223372036854775807L) {
        // We reached the end of the buffer without finding a PCR with a timestamp greater than the
        // target timestamp.
        return SeekResult.seekPastRange(
            lastFoundPcrTimestamp, bufferStartOffset + endOfLastPacket);
      } else {
        // No PCR for this program was found in the window.
        return SeekResult.UNSET;
      }
    }
  }

}
