/*
 * Extracts ID3 tags carried in packets and emits each one as a single metadata sample.
 * packetStarted opens a sample only when the 4 bit of flags is set. consume first gathers the
 * 10-byte header to learn the tag size, then streams bytes to the track output. packetFinished
 * commits the sample once exactly that many bytes have arrived. createTracks must run before
 * consume or packetFinished, both of which assert that the track output is set.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class Id3Reader implements SampleReader {

  private static final String TAG = "Id3Reader";

  private final ParsableByteArray id3Buffer;

  private TrackOutput2 trackOutput;

  private boolean writingSample;
  private long sampleTimeUs;
  private int sampleSize;
  private int bytesRead;

  public Id3Reader() {
    // 10 bytes: the ID3 header length
    id3Buffer = new ParsableByteArray(10);
    // -9223372036854775807L marks an unset time
    sampleTimeUs = -9223372036854775807L;
  }

  @Override
  public void reset() {
    writingSample = false;
    sampleTimeUs = -9223372036854775807L;
  }

  @Override
  public void packetFinished() {
    Assertions.checkNotNull(trackOutput);
    if (writingSample) {
      // A zero size means the header was never parsed; a partial byte count leaves writingSample
      // set and commits nothing.
      if (sampleSize != 0 && bytesRead == sampleSize) {
        if (sampleTimeUs != -9223372036854775807L) {
          // A sample whose time was never set is dropped here instead of committed.
          trackOutput.sampleMetadata(sampleTimeUs, 1, sampleSize,
              0, null);
        }
        writingSample = false;
      }
    }
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    if ((flags & 4) == 0) {
      return;
    }

    writingSample = true;
    // An unset packet time keeps the earlier timestamp, so a later tag can reuse the previous
    // packet's time.
    if (pesTimeUs != -9223372036854775807L) {
      sampleTimeUs = pesTimeUs;
    }
    sampleSize = 0;
    bytesRead = 0;
  }

  @Override
  public void consume(ParsableByteArray data) {
    Assertions.checkNotNull(trackOutput);
    if (!writingSample) {
      return;
    }
    int bytesAvailable = data.bytesLeft();
    // The header can be split across packets, so only the still-missing part is copied into
    // id3Buffer, at offset bytesRead.
    if (bytesRead < 10) {
      // We're still reading the ID3 header.
      int headerBytesAvailable = Math.min(bytesAvailable, 10 - bytesRead);
      System.arraycopy(data.getData(), data.getPosition(), id3Buffer.getData(), bytesRead,
          headerBytesAvailable);
      if (bytesRead + headerBytesAvailable == 10) {
        // We've finished reading the ID3 header. Extract the sample size.
        id3Buffer.setPosition(0);
        if ('I' != id3Buffer.readUnsignedByte()
            || 'D' != id3Buffer.readUnsignedByte()
            || '3' != id3Buffer.readUnsignedByte()) {
          Logger2.warn(TAG, "Discarding invalid ID3 tag");
          writingSample = false;
          return;
        }
        id3Buffer.skipBytes(3); // version, flags
        // The size field is synchsafe, so a body of 100 bytes gives sampleSize 110; the extra 10
        // covers the header, which is also written out below.
        sampleSize = 10 + id3Buffer.readSynchSafeInt();
      }
    }

    // Write data to the output.
    int bytesToWrite = Math.min(bytesAvailable, sampleSize - bytesRead);
    trackOutput.appendMetadata(data, bytesToWrite);
    bytesRead += bytesToWrite;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, SampleSink.IdGenerator idGenerator) {
    // A fresh id is generated before the track and format ids are read for this track.
    idGenerator.generateNewId();
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), 5);
    trackOutput.setFormat(new Format.b()
            .S(idGenerator.getFormatId())
            .e0("application/id3")
            .E());
  }

}
