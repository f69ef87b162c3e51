package unnamed;

/**
 * Seeker for seeking in VBR streams that have Xing headers.
 */
final class XingSeeker implements l78.a {

  private final long dataStart;
  private final int frameSize;
  private final long durationUs;
  private final long[] tableOfContents;

  private final long dataSize;

  private final long dataEnd;

  private XingSeeker(
      long dataStart, int frameSize, long durationUs) {
    this(dataStart, frameSize, durationUs, /* dataSize= */ -1L, null);
  }

  private XingSeeker(
      long dataStart,
      int frameSize,
      long durationUs,
      long dataSize,
      long[] tableOfContents) {
    this.dataStart = dataStart;
    this.frameSize = frameSize;
    this.durationUs = durationUs;
    this.tableOfContents = tableOfContents;
    this.dataSize = dataSize;
    this.dataEnd = dataSize != -1L ? dataStart + dataSize : -1L;
  }

  /**
   * Returns an {@link XingSeeker} for seeking in the stream, if required information is present.
   * Returns {@code null} if not. On returning, {@code frame}'s position is not specified so the
   * caller should reset it.
   *
   * @param inputLength The length of the stream in bytes, or -1 if unknown.
   * @param position The position (byte offset) of the start of the frame.
   * @param mpegAudioHeader The MPEG audio header associated with the frame.
   * @param frame The data in this audio frame, with its position set to immediately after the frame
   *     header (which has been parsed).
   */
  public static XingSeeker create(
      long inputLength, long position, u78 mpegAudioHeader, c29 frame) {
    int samplesPerFrame = mpegAudioHeader.g;
    int sampleRate = mpegAudioHeader.d;
    int flags = frame.h();
    // Without the frame-count flag, no duration can be derived, so no seeker is returned.
    if ((flags & 0x01) != 0x01) {
      return null;
    }
    int frameCount = frame.A();
    if (frameCount == 0) {
      return null;
    }
    long durationUs =
        x6e.l0(frameCount, samplesPerFrame * 1000000L, sampleRate);
    // Seeking needs both the data size flag and the table-of-contents flag. Without them,
    // tableOfContents stays null and d() reports not seekable.
    if ((flags & 0x06) != 0x06) {
      return new XingSeeker(position, mpegAudioHeader.c, durationUs);
    }
    long dataSize = frame.A();
    // Entry i is the byte position reached at i percent of the duration, on a 0–256 scale of
    // dataSize.
    long[] tableOfContents = new long[100];
    for (int i = 0; i < 100; i++) {
      tableOfContents[i] = frame.w();
    }

    // A mismatch is only logged; the header's dataSize is still used.
    if (inputLength != -1L && inputLength != position + dataSize) {
      o77.f(
          "XingSeeker",
          "XING data size mismatch: " + inputLength + ", " + (position + dataSize));
    }

    return new XingSeeker(
        position, mpegAudioHeader.c, durationUs, dataSize, tableOfContents);
  }

  private long getTimeUs(int tocIndex) {
    // Example: durationUs 10,000,000 and tocIndex 25 give 2,500,000.
    return durationUs * tocIndex / 100;
  }

  @Override
  public f1b.a b(long timeUs) {
    if (!d()) {
      // Without a table, every seek goes to time 0, just after the Xing frame.
      return new f1b.a(new k1b(0L, dataStart + frameSize));
    }
    timeUs = x6e.o(timeUs, 0, durationUs);
    // This is a percentage from 0 to 100, which also indexes the table.
    double fractionInTime = (timeUs * 100d) / (double) durationUs;
    double fractionInData = 0;
    if (fractionInTime <= 0) {
      fractionInData = 0;
    } else if (fractionInTime >= 100) {
      // 256 on the table scale means the end of the data.
      fractionInData = 256;
    } else {
      int prevTableIndex = (int) fractionInTime;
      long[] tableOfContents = tw.e(this.tableOfContents);
      double prevTocValue = tableOfContents[prevTableIndex];
      // Past the last entry, interpolation runs towards the end of the data at 256.
      double nextTocValue =
          (prevTableIndex == 99) ? 256 : tableOfContents[prevTableIndex + 1];
      // Linearly interpolate between the two table values.
      fractionInData =
          prevTocValue + (fractionInTime - prevTableIndex) * (nextTocValue - prevTocValue);
    }

    // Example: fractionInData 64 with dataSize 1,000,000 gives position 250,000.
    long position = Math.round((fractionInData / 256) * dataSize);
    // Ensure the returned position never coincides with the header bytes.
    position = x6e.o(position, frameSize, dataSize - 1);
    return new f1b.a(new k1b(timeUs, dataStart + position));
  }

  @Override
  public boolean d() {
    return tableOfContents != null;
  }

  @Override
  public long f() {
    return dataEnd;
  }

  @Override
  public long g(long position) {
    // This is the inverse of b(). Positions inside the Xing frame itself map to time 0.
    position -= dataStart;
    if (!d() || position <= frameSize) {
      return 0L;
    }
    long[] tableOfContents = tw.e(this.tableOfContents);
    double fractionInData = (position * 256d) / dataSize;
    int prevTocPosition = x6e.f(tableOfContents, (long) fractionInData, true, true);
    long prevLowTimeUs = getTimeUs(prevTocPosition);
    long prevLowPosition = tableOfContents[prevTocPosition];
    long prevHighTimeUs = getTimeUs(prevTocPosition + 1);
    long prevHighPosition = (prevTocPosition == 99) ? 256 : tableOfContents[prevTocPosition + 1];

    double prevPositionRange = prevHighPosition - prevLowPosition;
    double fractionPositionInPositionRange = fractionInData - prevLowPosition;
    double prevFractionInPositionRange =
        prevPositionRange == 0 ? 0 : (fractionPositionInPositionRange / prevPositionRange);
    long prevTimeRange = prevHighTimeUs - prevLowTimeUs;
    return prevLowTimeUs + Math.round(prevFractionInPositionRange * prevTimeRange);
  }

  @Override
  public long h() {
    return durationUs;
  }
}
