/*
 * Writes each consumed byte payload as one sample to a track of type 5, tagged with a Format built
 * from the string given at construction. init must run before consume: it stores the timestamp
 * source, generates a fresh id for the track and sends the first format. consume stamps every
 * sample with the source's last timestamp. When the source's timestamp offset differs from the
 * current format's subsample offset, it builds a new format and sends it again.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class FormatSampleWriter implements ChunkSink {
    private TrackFormat extractorOutput;
    private Format format;
    private TrackOutput2 trackOutput;

    public FormatSampleWriter(String string) {
        this.format = new Format.Builder().e0(string).build();
    }

    private void prepareOutputs() {
        Assertions.checkStateNotNull(this.extractorOutput);
        CrcCheck.castNonNull(this.trackOutput);
    }

    @Override
    public void init(TrackFormat trackFormat, ExtractorOutput extractorOutput, SampleSink.CryptoInfo cryptoInfo) {
        this.extractorOutput = trackFormat;
        cryptoInfo.generateNewId();
        this.trackOutput = extractorOutput.track(cryptoInfo.getTrackId(), 5);
        this.trackOutput.setFormat(this.format);
    }

    @Override
    public void consume(ParsableByteArray parsableByteArray) {
        this.prepareOutputs();
        long timestampUs = this.extractorOutput.getLastTimestampUs();
        long offsetUs = this.extractorOutput.getTimestampOffsetUs();
        // While either value is still the sentinel, the payload is dropped without writing
        // anything.
        if (timestampUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            Format format;
            if (offsetUs != (format = this.format).subsampleOffsetUs) {
                format = this.format = format.buildUpon().setSubsampleOffsetUs(offsetUs).build();
                this.trackOutput.setFormat(format);
            }
            int n = parsableByteArray.bytesLeft();
            this.trackOutput.appendMetadata(parsableByteArray, n);
            this.trackOutput.sampleMetadata(timestampUs, 1, n, 0, null);
        }
    }
}
