package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

final class CaptionTrackBuilder {

  private final List formats;
  private final TrackOutput2[] trackOutputs;

  public CaptionTrackBuilder(List<Format> formats) {
    this.formats = formats;
    trackOutputs = new TrackOutput2[formats.size()];
  }

  /**
   * Consumes a block of user data.
   *
   * @param presentationTimeUs The presentation time of the sample in microseconds.
   * @param seiBuffer The data to consume.
   */
  public void consume(long presentationTimeUs, ParsableBuffer seiBuffer) {
    // The header needs 9 bytes: two 4-byte ints and one byte. Shorter blocks are skipped without
    // reading.
    if (seiBuffer.bytesLeft() < 9) {
      return;
    }
    // These reads advance the buffer, so the caption payload starts right after the 9-byte header.
    int countryCode = seiBuffer.readInt();
    int providerCode = seiBuffer.readInt();
    int userIdentifier = seiBuffer.readUnsignedByte();
    // Only user data tagged 434 / "GA94" / 3 carries captions.
    if (countryCode == 434
      && providerCode == 1195456820
      && userIdentifier == 3) {
      // Entries in trackOutputs stay null until createTracks has run.
      CeaCaptions.consumeCaptionPayload(presentationTimeUs, seiBuffer, trackOutputs);
    }
  }

  /**
   * Invoked once a {@link TrackOutputProvider} is ready to receive data. Creates caption tracks
   * for each caption channel.
   *
   * @param output Destination for any extracted samples.
   * @param trackIdGenerator Generates unique ids for initializing the track outputs.
   */
  public void createTracks(TrackOutputProvider output, SampleSink.IdGenerator trackIdGenerator) {
    // One output per format; index i of trackOutputs matches index i of formats.
    for (int i = 0; i < trackOutputs.length; i++) {
      // A new id must be generated before the track id and format id are read.
      trackIdGenerator.generateNewId();
      TrackOutput2 trackOutput = output.track(trackIdGenerator.getTrackId(), 3);
      Format format = (Format) formats.get(i);
      String mimeType = format.n;
      // Only the two CEA caption mime types are accepted; any other value, including null, fails
      // the check below.
      boolean isValidMimeType =
        "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);

      String mimeTypeText = String.valueOf(mimeType);
      // String.valueOf turns null into "null", so the message always names the rejected value.
      Checks.checkArgument(isValidMimeType, mimeTypeText.length() != 0 ? "Invalid closed caption mime type provided: ".concat(mimeTypeText) : new String("Invalid closed caption mime type provided: "));
      trackOutput.setFormat(
        new Format.b()
          .S(trackIdGenerator.getFormatId())
          .e0(mimeType)
          .g0(format.f)
          .V(format.d)
          .F(format.F)
          .T(format.p)
          .E());
      // Stored only after the format check passes, so a rejected format stops the loop here.
      trackOutputs[i] = trackOutput;
    }
  }
}
