/*
 * Picks an Ogg stream reader by sniffing the first page, then hands all reading to it. init must
 * run before read, which checks the stored output. The first read detects the bitstream type and
 * creates the reader, the next block wires the track output once, and every read after that is
 * delegated to the chosen reader. seek is only forwarded once a reader exists.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

public class BitstreamSniffingExtractor implements Extractor {
    public static final ExtractorsFactory FACTORY = new DefaultExtractorsFactory9();

    /**
     * Null until detectBitstreamType succeeds, so a seek before detection is ignored.
     */
    private OggReader reader;
    private boolean outputInitialized;
    private ExtractorOutput extractorOutput;

    public static Extractor[] getExtractors() {
        return createExtractors();
    }

    private static Extractor[] createExtractors() {
        return new Extractor[] {new BitstreamSniffingExtractor()};
    }

    private static ParsableByteArray resetPosition(ParsableByteArray packet) {
        packet.O(0);
        return packet;
    }

    @Override
    public void seek(long position, long timeUs) {
        if (reader != null) {
            reader.seek(position, timeUs);
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(extractorOutput);
        // Detection runs only while no reader exists; if Opus, Vorbis and FLAC are all rejected,
        // read throws instead of returning a result code.
        if (reader == null) {
            if (!detectBitstreamType(input)) {
                throw ParserException.createForMalformedContainer("Failed to determine bitstream type", null);
            }
            input.h();
        }
        // The flag makes the track output get set up once, although read is called many times.
        if (!outputInitialized) {
            TrackOutput2 output = extractorOutput.k(0, 1);
            extractorOutput.i();
            reader.init(extractorOutput, output);
            outputInitialized = true;
        }
        return reader.read(input, seekPosition);
    }

    private boolean detectBitstreamType(ExtractorInput input) throws IOException {
        PageHeader pageHeader = new PageHeader();
        if (pageHeader.populate(input, true)
                && (pageHeader.flags & 0x02) == 0x02) {
            // At most eight payload bytes are read: a 30-byte payload gives 8 and a 5-byte payload
            // gives 5.
            int length = Math.min(pageHeader.payloadSize, 8);
            ParsableByteArray scratch = new ParsableByteArray(length);
            input.f(scratch.d(), 0, length);
            // Checks run in the order Opus, Vorbis, FLAC, each on the same scratch bytes passed
            // through resetPosition; the first match sets the reader.
            if (OpusReader.verifyBitstreamType(resetPosition(scratch))) {
                reader = new OpusReader();
            } else if (VorbisPacketReader.verifyHeader(resetPosition(scratch))) {
                reader = new VorbisPacketReader();
            } else if (FlacReader.verifyBitstreamType(resetPosition(scratch))) {
                reader = new FlacReader();
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // A successful sniff also sets reader, so a following read skips detection. Only
        // ParserException becomes false; other IOExceptions still reach the caller.
        try {
            return detectBitstreamType(input);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public void release() {
        // Do nothing
    }
}
