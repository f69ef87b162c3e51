/*
 * Reads FLAC audio carried in Ogg packets. The first packet builds the stream header and the audio
 * format. A later type-3 packet may supply a seek table. The first packet starting with the sync
 * byte ends setup here and publishes the seek map. The inner seek map reads the outer streamInfo
 * for its duration, so it needs the first packet processed. reset(true) drops both.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class FlacExtractor extends OggStreamReader {
  private FlacStreamHeader streamInfo;
  private FlacSeekMap seekTable;

  private static boolean isSyncByte(byte[] bytes) {
    return bytes[0] == (byte) 0xFF;
  }

  /**
   * Maps the high four bits of the third byte to a sample count. For example, code 1 gives 192,
   * code 3 gives 144 << 3 = 1152, code 10 gives 256 << 2 = 1024, and code 0 gives -1.
   */
  private int readBlockSize(ByteReader packet) {
    byte firstByte = packet.data[2];
    int blockSizeBits = (firstByte & 0xFF) >> 4;
    switch(blockSizeBits) {
      case 1:
        return 192;
      case 2:
      case 3:
      case 4:
      case 5:
        return (144 << blockSizeBits);
      case 6:
      case 7:
        // Codes 6 and 7 store the size after the frame header. The code skips four bytes and the
        // variable-length number, then reads an 8- or 16-bit value. It rewinds to 0 so the packet
        // is unchanged for later readers. The stored value is one less than the size, so 255 means
        // 256.
        packet.skipBytes(4);
        packet.readUtf8EncodedLong();
        int blockSize =
                blockSizeBits == 6 ? packet.readUnsignedByte() : packet.readUnsignedShort();
        packet.setPosition(0);
        return blockSize + 1;
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
        return (256 << (blockSizeBits - 8));
      default:
        return -1;
    }
  }

  public static boolean isFlacHeader(ByteReader data) {
    // When fewer than five bytes remain, this returns false without reading. Otherwise the reads
    // advance the position, and the four-byte read happens only when the first byte is 0x7F.
    return data.bytesLeft() >= 5 && data.readUnsignedByte() == 0x7F && data.readUnsignedInt() == 0x464C4143;
  }

  @Override
  protected long readGranule(ByteReader packet) {
    if (!isSyncByte(packet.data)) {
      return -1;
    }
    return (long) readBlockSize(packet);
  }

  @Override
  protected boolean processPacket(final ByteReader packet, final long granule, SetupData setupData) {
    byte[] data = packet.data;
    if (streamInfo == null) {
      streamInfo = new FlacStreamHeader(data, 17);

      // The initialization data is the packet from offset 9 to its limit. It is copied, so the
      // flag change below leaves the packet itself untouched.
      byte[] metadata = Arrays.copyOfRange(data, 9, packet.limit());
      metadata[4] = (byte) 0x80; // Set the last metadata block flag, ignore the other blocks
      List<byte[]> initializationData = Collections.singletonList(metadata);
      setupData.format =
              Format.createAudioSampleFormat(
                      null,
                      "audio/flac",
                      null,
                      Format.NO_VALUE,
                      streamInfo.maxDecodedFrameSize(),
                      streamInfo.channels,
                      streamInfo.sampleRate,
                      initializationData,
                      null,
                      0,
                      null);
    } else {
      int frameType = data[0] & 0x7F;
      if (frameType == 3) {
        seekTable = new FlacSeekMap();
        seekTable.parseSeekTable(packet);
      } else if (isSyncByte(data)) {
        // The seek map is published only if a seek table arrived before the first audio packet.
        // Its base, added to every table offset, is the granule passed for this packet.
        if (seekTable != null) {
          seekTable.setFirstFramePosition(granule);
          setupData.seekMap = seekTable;
        }
        // Only here does processing return false; header and unknown packets all return true.
        return false;
      }
    }
    return true;
  }

  @Override
  protected void reset(boolean headerData) {
    super.reset(headerData);
    if (headerData) {
      streamInfo = null;
      seekTable = null;
    }
  }

  private class FlacSeekMap implements StreamSeeker, SeekMap {
    private long[] seekTimesUs;
    private long[] seekOffsets;

    // A non-negative value is the position of a pending seek.
    private long pendingSeekPosition;

    private long firstFramePosition;

    public void parseSeekTable(ByteReader packet) {
      packet.skipBytes(1);
      // Each entry takes 18 bytes: two 8-byte values and 2 skipped bytes. A 54-byte block gives 3
      // entries, and integer division drops any remainder.
      int seekTableLength = packet.readUnsignedInt24() / 18;
      seekTimesUs = new long[seekTableLength];
      seekOffsets = new long[seekTableLength];
      for (int i = 0; i < seekTableLength; i += 1) {
        seekTimesUs[i] = packet.readLong();
        seekOffsets[i] = packet.readLong();
        packet.skipBytes(2);
      }
    }

    public void setFirstFramePosition(long position) {
      firstFramePosition = position;
    }
    public FlacSeekMap() {
      firstFramePosition = -1;
      pendingSeekPosition = -1;
    }

    @Override
    public long read(ExtractorInput input) {
      // A pending position p is returned once as -(p + 2) and then cleared, so p = 0 gives -2 and
      // p = 10 gives -12. With nothing pending the result is -1.
      long pendingPos = pendingSeekPosition;
      if (pendingPos >= 0) {
        pendingSeekPosition = -1;
        return -(pendingPos + 2);
      }
      return -1;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      long targetSample = usToSamples(timeUs);
      int index = MediaUtil.binarySearchFloor(seekTimesUs,
          targetSample, true, true);
      long seekTimeUs = samplesToUs(seekTimesUs[index]);
      SeekPoint seekPoint = new SeekPoint(seekTimeUs, firstFramePosition + seekOffsets[index]);
      // When the floor entry starts before the requested time and is not the last entry, the next
      // entry is added as a second point.
      if (seekTimeUs < timeUs && index != seekTimesUs.length - 1) {
        SeekPoint nextSeekPoint =
            new SeekPoint(
                samplesToUs(seekTimesUs[index + 1]), firstFramePosition + seekOffsets[index + 1]);
        return new SeekPoints(seekPoint, nextSeekPoint);
      }
      return new SeekPoints(seekPoint);
    }

    @Override
    public SeekMap getSeekMap() {
      return this;
    }

    @Override
    public long getDurationUs() {
      return streamInfo.durationUs();
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public void setSeekTarget(long timeUs) {
      int index = MediaUtil.binarySearchFloor(seekTimesUs, timeUs, true, true);
      pendingSeekPosition = seekTimesUs[index];
    }
  }
}
