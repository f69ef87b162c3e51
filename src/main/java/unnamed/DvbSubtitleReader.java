/*
 * Reads a DVB subtitle PES stream and copies each packet's payload to one track output per
 * subtitle description. createTracks must run before packets arrive, so the outputs array is
 * filled. packetStarted arms a packet only when flag bit 4 is set. consume then checks two marker
 * bytes, 0x20 and 0x00, before copying the rest. packetFinished commits one sample holding the
 * bytes copied.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

/** Extracts data from a DVB subtitle stream and writes it to its {@link TrackOutput2}s. */
public final class DvbSubtitleReader implements ElementaryStreamReader {

  /**
   * Equals Long.MIN_VALUE + 1 and marks a timestamp that is not known.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  private final List<SampleSink.SubtitleInfo> descriptions;
  private final TrackOutput2[] outputs;

  /**
   * True while an armed packet is being copied. A wrong marker byte or the end of the packet
   * clears it.
   */
  private boolean waitingForSync;
  private long sampleTimeUs;
  /**
   * Marker bytes still to check: 2 before 0x20, 1 before 0x00, then 0 once copying starts.
   */
  private int remainingBytes;
  private int bytesWritten;

  public DvbSubtitleReader(List<SampleSink.SubtitleInfo> descriptions) {
    this.descriptions = descriptions;
    outputs = new TrackOutput2[descriptions.size()];
    sampleTimeUs = TIME_UNSET;
  }

  @Override
  public void seek() {
    waitingForSync = false;
    sampleTimeUs = TIME_UNSET;
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    // Packets without the flag are skipped completely, and the current state is left as it is.
    if ((flags & 4) == 0) {
      return;
    }
    waitingForSync = true;
    // An unknown PES time keeps the previous sample time, so that time is reused for this packet.
    if (pesTimeUs != TIME_UNSET) {
      sampleTimeUs = pesTimeUs;
    }
    bytesWritten = 0;
    remainingBytes = 2;
  }

  @Override
  public void consume(ParsableByteArray data) {
    if (waitingForSync) {
      // An empty chunk returns without reducing the count, so markers split across consume calls
      // are checked on the next call.
      if (remainingBytes == 2 && !consumeMarker(data, 0x20)) {
        return;
      }
      if (remainingBytes == 1 && !consumeMarker(data, 0x00)) {
        return;
      }
      int position = data.getPosition();
      int size = data.bytesLeft();
      for (TrackOutput2 output : outputs) {
        // The position is rewound for each output, so each one receives the same bytes. For
        // example, 10 payload bytes and 3 outputs give 10 bytes to each output, and bytesWritten
        // grows by 10, not 30.
        data.setPosition(position);
        output.appendMetadata(data, size);
      }
      bytesWritten += size;
    }
  }

  @Override
  public void packetFinished() {
    if (waitingForSync) {
      // Without a known time no sample is written, and the bytes already appended are not
      // committed.
      if (sampleTimeUs != TIME_UNSET) {
        for (TrackOutput2 output : outputs) {
          output.sampleMetadata(
              sampleTimeUs,
              1,
              bytesWritten,
              0,
              null);
        }
      }
      waitingForSync = false;
    }
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, SampleSink.CryptoInfo idGenerator) {
    for (int i = 0; i < outputs.length; i++) {
      SampleSink.SubtitleInfo description = descriptions.get(i);
      // A new id is generated before the track id and format id are read, so each description gets
      // its own ids.
      idGenerator.generateNewId();
      // Every output is opened as track type 3 with the dvbsubs MIME type and that description's
      // language and initialization data.
      TrackOutput2 output = extractorOutput.track(idGenerator.getTrackId(), 3);
      output.setFormat(
          new Format.b()
              .S(idGenerator.getFormatId())
              .e0("application/dvbsubs")
              .T(Collections.singletonList(description.initializationData))
              .V(description.language)
              .E());
      outputs[i] = output;
    }
  }

  private boolean consumeMarker(ParsableByteArray data, int marker) {
    if (data.bytesLeft() == 0) {
      return false;
    }
    // A wrong marker cancels the packet. The count is still reduced, and false stops consume.
    if (data.readUnsignedByte() != marker) {
      waitingForSync = false;
    }
    remainingBytes--;
    return waitingForSync;
  }
}
