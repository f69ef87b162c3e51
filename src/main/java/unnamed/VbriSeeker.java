package unnamed;

/** MP3 seeker that uses the VBRI header. */
/* package */ final class VbriSeeker implements Seeker {

  private final long[] timesUs;
  private final long[] positions;
  private final long durationUs;
  private final long dataSize;

  private VbriSeeker(long[] timesUs, long[] positions, long durationUs, long dataSize) {
    this.timesUs = timesUs;
    this.positions = positions;
    this.durationUs = durationUs;
    this.dataSize = dataSize;
  }

  /**
   * Returns a {@link VbriSeeker} instance by parsing {@code frame} as a VBRI header frame. Returns
   * {@code null} if the frame count or the table entry size is invalid.
   *
   * @param inputLength The input length in bytes, or -1 if the length is unknown.
   * @param position The position (byte offset) of the start of {@code frame} in the stream.
   * @param mpegAudioHeader The MPEG audio frame header.
   * @param frame The header frame.
   * @return A {@link VbriSeeker} instance, or {@code null} if the header is invalid.
   */
  public static VbriSeeker parseVbriHeader(
      long inputLength, long position, FrameHeader mpegAudioHeader, ParsableByteArray frame) {
    // Reads the frame count; a zero or negative count rejects the header and yields null.
    frame.P(10);
    int numFrames = frame.m();
    if (numFrames <= 0) {
      return null;
    }

    int sampleRate = mpegAudioHeader.d;
    // Sample rates of 32000 Hz and up use 1152 samples per frame, lower rates use 576.
    int samplesPerFrame = sampleRate >= 32000 ? 1152 : 576;
    long durationUs = CrcCheck.scale((long) numFrames, 1000000L * samplesPerFrame, sampleRate);

    int numEntries = frame.I();
    int scale = frame.I();
    int entrySize = frame.I();
    frame.P(2);

    // One table slot per entry, so an entry count of zero gives empty tables.
    long[] timesUs = new long[numEntries];
    long[] offsets = new long[numEntries];

    // No entry offset may point inside the header frame, so each offset is raised to at least
    // minimumOffset.
    long minimumOffset = position + mpegAudioHeader.c;
    long offset = position;
    for (int i = 0; i < timesUs.length; i++) {
      int count;
      switch (entrySize) {
        case 1:
          count = frame.C();
          break;
        case 2:
          count = frame.I();
          break;
        case 3:
          count = frame.F();
          break;
        case 4:
          count = frame.G();
          break;
        default:
          // Any entry size other than 1 to 4 bytes rejects the whole header.
          return null;
      }
      // Times are spread evenly: with 100 entries and a 26,000,000 us duration, entry 10 sits at
      // 2,600,000 us.
      timesUs[i] = (i * durationUs) / numEntries;
      offsets[i] = Math.max(offset, minimumOffset);
      // Each entry's byte count is multiplied by scale before advancing to the next entry's
      // offset.
      offset += count * scale;
    }

    // A mismatch with a known input length is only logged; the size summed from the table is still
    // used.
    if (inputLength != -1L && inputLength != offset) {
      Logger2.warn(
          "VbriSeeker",
          "VBRI data size mismatch: " + inputLength + ", " + offset);
    }
    return new VbriSeeker(timesUs, offsets, durationUs, offset);
  }

  @Override
  public long h() {
    return durationUs;
  }

  @Override
  public long g(long position) {
    int targetIndex = CrcCheck.binarySearchFloor(positions, position, true, true);
    return timesUs[targetIndex];
  }

  @Override
  public long f() {
    return dataSize;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public SeekMap2.SeekPoints b(long timeUs) {
    int tableIndex = CrcCheck.binarySearchFloor(timesUs, timeUs, true, true);
    SeekPoint seekPoint = new SeekPoint(timesUs[tableIndex], positions[tableIndex]);
    // A single point is enough when this entry already reaches timeUs or is the last one;
    // otherwise the next entry is added so both sides of the target are given.
    if (seekPoint.a >= timeUs || tableIndex == timesUs.length - 1) {
      return new SeekMap2.SeekPoints(seekPoint);
    } else {
      SeekPoint nextSeekPoint = new SeekPoint(timesUs[tableIndex + 1], positions[tableIndex + 1]);
      return new SeekMap2.SeekPoints(seekPoint, nextSeekPoint);
    }
  }
}
