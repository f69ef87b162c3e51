package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Parses a continuous ac-3 byte stream and extracts individual frames.
 */
public final class Ac3Reader implements SampleReader {

    /**
     * Bytes move through these states in order, back to STATE_FINDING_SYNC after each frame.
     */
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    // Number of header bytes read per frame
    private static final int HEADER_SIZE = 128;

    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int BUFFER_FLAG_KEY_FRAME = 1;
    private static final long MICROS_PER_SECOND = 1000000L;
    private static final int TRACK_TYPE_AUDIO = 1;

    private final ParsableBitArray headerBits;
    private final ParsableByteArray headerBytes;
    private final String language;
    private int state = STATE_FINDING_SYNC;
    private long lastTimestamp = TIME_UNSET;

    // Used to find the header.
    private boolean headerFound;

    private String trackId;
    private TrackOutput2 trackOutput;

    // Track data state
    private int offset;
    private int frameSize;

    // Current format and sample duration
    private Format format;
    private long timeUs;

    public Ac3Reader() {
        this(null);
    }

    public Ac3Reader(String language) {
        headerBits = new ParsableBitArray(new byte[HEADER_SIZE]);
        headerBytes = new ParsableByteArray(headerBits.data);
        this.language = language;
    }

    /**
     * format is kept, so a stream with unchanged parameters does not trigger setFormat again.
     */
    @Override
    public void resetState() {
        state = STATE_FINDING_SYNC;
        offset = 0;
        headerFound = false;

        lastTimestamp = TIME_UNSET;
    }

    @Override
    public void startPacket(long pesTimeUs, int flags) {
        if (pesTimeUs != TIME_UNSET) {
            this.lastTimestamp = pesTimeUs;
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    public void consumeData(ParsableByteArray data) {
        // createTracks must run before any data arrives.
        Checks.checkNotNull(trackOutput);
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    // findSyncWord consumed the two sync bytes, so they are written back and the
                    // header read continues at offset 2.
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // syncword
                        headerBytes.getData()[0] = 0x0B;
                        headerBytes.getData()[1] = 0x77;
                        offset = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    // The header can span several calls; offset carries the progress between them.
                    if (readChunk(data, headerBytes.getData(), HEADER_SIZE)) {
                        parseHeader();
                        headerBytes.setPosition(0);
                        trackOutput.appendMetadata(headerBytes, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // offset still includes the header bytes, so frameSize counts the whole frame.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - offset);
                    trackOutput.appendMetadata(data, bytesToRead);
                    offset += bytesToRead;
                    if (offset == frameSize) {

                        // Frames before the first timestamp are consumed but not output.
                        if(lastTimestamp != TIME_UNSET){
                            // only output the sample once a timestamp is known
                            trackOutput.sampleMetadata(lastTimestamp, BUFFER_FLAG_KEY_FRAME, frameSize, 0, null);
                            // Timestamps advance by one frame's duration until the next packet
                            // timestamp replaces them.
                            lastTimestamp += timeUs;
                        }
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void createTracks(ExtractorOutput output, SampleSink.CryptoInfo idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        trackOutput = output.track(idGenerator.getTrackId(), TRACK_TYPE_AUDIO);
    }

    /**
     * Attempts to read up to {@code endOffset} bytes from {@code data} into {@code target}, returning
     * whether the target length was reached.
     *
     * @param data      The source of the data being read.
     * @param target    The destination of the read data.
     * @param endOffset The offset of the end of the read in {@code target}.
     * @return Whether the target length was reached.
     */
    private boolean readChunk(ParsableByteArray data, byte[] target, int endOffset) {
        int bytesToRead = Math.min(data.bytesLeft(), endOffset - offset);
        data.readBytes(target, offset, bytesToRead);
        offset += bytesToRead;
        return (offset == endOffset);
    }

    private void parseHeader() {
        headerBits.setPosition(0);
        SyncFrameInfo frameInfo = Ac3Util.parseSyncframe(headerBits);
        // A new format goes out only when the channel count, sample rate or MIME type changes.
        if (format == null || frameInfo.channelCount != format.A
                || frameInfo.sampleRate != format.B
                || !CrcCheck.matches(frameInfo.mimeType, format.n)) {
            format =
                new Format.b()
                    .S(trackId)
                    .e0(frameInfo.mimeType)
                    .H(frameInfo.channelCount)
                    .f0(frameInfo.sampleRate)
                    .V(language)
                    .E();

            trackOutput.setFormat(format);
        }
        frameSize = frameInfo.frameSize;
        // In this class a sample is an access unit (syncframe in the spec's terminology).
        timeUs = (frameInfo.sampleCount * MICROS_PER_SECOND) / format.B;
    }

    /**
     * headerFound persists across calls, so a sync word split between packets is still found, and
     * 0x0B 0x0B 0x77 matches.
     */
    private boolean findSyncWord(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            if (!headerFound) {
                headerFound = (data.readUnsignedByte() == 0x0B);
            } else {
                int secondByte = data.readUnsignedByte();

                if (secondByte == 0x77) {
                    headerFound = false;
                    return true;
                } else {
                    headerFound = (secondByte == 0x0B);
                }
            }
        }
        return false;
    }
}
