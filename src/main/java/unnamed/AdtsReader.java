/*
 * Parses a byte stream into audio frames with a three-state machine: scan for a sync word, collect
 * an 18-byte header, then copy the rest of the frame to the track output. The header bytes are
 * written into the same sample as the body, so each sample is frameSize bytes, and its metadata is
 * written once the last byte arrives. The format is built once from the first header. The
 * timestamp set by packetStarted advances by each frame's duration. createTracks must run before
 * consume, which writes to the output it allocates.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

public final class AdtsReader implements ElementaryStreamReader {

    /**
     * consume cycles through these states in order and returns to STATE_FINDING_SAMPLE after each
     * full frame; any other value throws.
     */
    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    /**
     * Holds the current 18-byte header; findSyncWord fills the first four bytes and readIntoBuffer
     * fills the rest.
     */
    private final ByteReader headerScratch;
    private final String defaultLanguage;

    private String language;
    private TrackOutput output;

    private int state;
    /**
     * Counts the bytes of the current frame written so far, header included; it stays at 18 after
     * the header, so the body read stops exactly at frameSize.
     */
    private int bytesRead;

    // Used to find the header.
    private int syncWord;

    // Used when parsing the header.
    private long frameDurationUs;
    private Format format;
    private int frameSize;

    // Used to create/populate sample.
    private long timeUs;

    public AdtsReader(String language) {
        headerScratch = new ByteReader(new byte[18]);
        state = STATE_FINDING_SAMPLE;
        this.defaultLanguage = language;
    }

    @Override
    public void seek() {
        state = STATE_FINDING_SAMPLE;
        bytesRead = 0;
        syncWord = 0;
    }

    /**
     * Takes the track id and a format id (the latter kept as the language passed to
     * createAudioFormat) and allocates the single output slot.
     */
    @Override
    public void createTracks(ChannelController extractorOutput, TsPayloadReader.IdGenerator idGenerator) {
        idGenerator.generateNewId();
        language = idGenerator.getFormatId();
        output = extractorOutput.allocateSlot(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        timeUs = pesTimeUs;
    }

    @Override
    public void consume(ByteReader data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SAMPLE:
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readIntoBuffer(data, headerScratch.data, 18)) {
                        parseHeader();
                        headerScratch.setPosition(0);
                        output.writeSampleData(headerScratch, 18);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Example: with frameSize 100 and bytesRead 18 after the header, 82 body bytes
                    // remain, read across as many consume calls as the data needs.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    output.writeSampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        output.writeSampleMetadata(timeUs, 1, frameSize, 0, null);
                        timeUs += frameDurationUs;
                        state = STATE_FINDING_SAMPLE;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Attempts to read {@code size} bytes into {@code target}
     *
     * @param source The source from which to read.
     * @return Whether {@code size} bytes have been read.
     */
    private boolean readIntoBuffer(ByteReader source, byte[] target, int size) {
        int bytesToRead = Math.min(source.bytesLeft(), size - bytesRead);
        source.readBytes(target, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == size;
    }

    private void parseHeader() {
        byte[] frame = headerScratch.data;
        if (format == null) {
            format = Ac4Util.createAudioFormat(frame, language, defaultLanguage, null);
            output.setFormat(format);
        }
        frameSize = Ac4Util.getSampleCount(frame);
        // With getFrameSize returning 1024 and format.y equal to 48000, this gives 1024 * 1000000
        // / 48000 = 21333 us.
        frameDurationUs = (int) (Ac4Util.getFrameSize(frame) * 1000000L / format.y);
    }

    private boolean findSyncWord(ByteReader input) {
        while (input.bytesLeft() > 0) {
            syncWord <<= 8;
            syncWord |= input.readUnsignedByte();
            if (Ac4Util.isSyncWord(syncWord)) {
                byte[] data = headerScratch.data;
                data[0] = (byte) ((syncWord >> 24) & 0xFF);
                data[1] = (byte) ((syncWord >> 16) & 0xFF);
                data[2] = (byte) ((syncWord >> 8) & 0xFF);
                data[3] = (byte) (syncWord & 0xFF);
                // Continuing at offset 4 keeps the sync word bytes as the start of the header.
                bytesRead = 4;
                syncWord = 0;
                return true;
            }
        }
        return false;
    }

}
