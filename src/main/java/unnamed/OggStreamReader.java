/*
 * Drives reading of one Ogg stream through header, header-skip, payload and end states, and init
 * must run before read. Subclasses decide in processPacket which packets are headers, filling
 * SetupData, and in readGranule how many samples a packet covers. After the headers it picks a
 * seeker and sends the format once. Each data packet is then emitted as one sample timed by the
 * running granule count.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.ParserException;

import java.io.EOFException;
import java.io.IOException;

abstract class OggStreamReader {
    private ChannelController extractorOutput;
    private TrackOutput trackOutput;
    private OggSeeker seekMap;
    private final PacketReader packetReader = new PacketReader();
    /**
     * 0 reads headers, 1 skips the known header bytes, 2 reads payload, and 3 is the end, where
     * read throws.
     */
    private int state;
    private long payloadStartPosition;
    /**
     * Set to the size of the packet just read in readHeaders; a positive value tells readPayload
     * that the first data packet is still held in packetReader and must be used before reading
     * more.
     */
    private long payloadBytes;
    private long currentGranule;
    /**
     * Holds a sample count from usToSamples, or -1 when no seek target is pending.
     */
    private long pendingSeekUs;
    private int sampleRate;
    private OggStreamReader.SetupData setupData;
    private boolean seekMapCreated;
    private boolean formatSent;

    public OggStreamReader() {
    }

    void init(ChannelController output, TrackOutput trackOutput) {
        this.extractorOutput = output;
        this.trackOutput = trackOutput;
        this.reset(true);
    }

    protected void reset(boolean headerData) {
        if (headerData) {
            this.setupData = new OggStreamReader.SetupData();
            this.payloadStartPosition = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }

        this.pendingSeekUs = -1L;
        this.currentGranule = 0L;
    }

    final void seek(long position, long timeUs) {
        this.packetReader.reset();
        // Position 0 re-reads the headers only if no seek map was created yet, and otherwise state
        // 1 skips past them; other positions are ignored while headers are still being read.
        if (position == 0L) {
            this.reset(!this.seekMapCreated);
        } else if (this.state != 0) {
            this.pendingSeekUs = this.usToSamples(timeUs);
            this.seekMap.startSeek(this.pendingSeekUs);
            this.state = 2;
        }

    }

    final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        switch(this.state) {
            case 0:
                return this.readHeaders(input);
            case 1:
                // Expects the input to be at the stream start, so skipping payloadStartPosition
                // bytes lands on the first data page.
                input.skipFully((int)this.payloadStartPosition);
                this.state = 2;
                return 0;
            case 2:
                return this.readPayload(input, positionHolder);
            default:
                throw new IllegalStateException();
        }
    }

    protected void setCurrentGranule(long granule) {
        this.currentGranule = granule;
    }

    /**
     * Both conversions need sampleRate from the headers; at 48000 Hz, 96000 samples give 2,000,000
     * us and 1,500,000 us give 72000 samples.
     */
    protected long samplesToUs(long samples) {
        return samples * 1000000L / (long)this.sampleRate;
    }

    protected long usToSamples(long timeUs) {
        return (long)this.sampleRate * timeUs / 1000000L;
    }

    protected abstract long readGranule(ByteReader packet);

    protected abstract boolean processPacket(ByteReader packet, long position, OggStreamReader.SetupData setupData) throws ParserException;

    private int readHeaders(ExtractorInput input) throws ParserException, EOFException {
        while(true) {
            if (this.packetReader.populate(input)) {
                this.payloadBytes = input.getPosition() - this.payloadStartPosition;

                // true means the packet was a header, so the payload start moves past it; false
                // ends the header phase and keeps this packet as the first data packet.
                if (this.processPacket(this.packetReader.getPayload(), this.payloadStartPosition, this.setupData)) {
                    this.payloadStartPosition = input.getPosition();
                    continue;
                }
            } else {
                this.state = 3;
                return -1;
            }

            Format format = this.setupData.format;
            this.sampleRate = format.sampleRate;
            if (!this.formatSent) {
                this.trackOutput.setFormat(format);
                this.formatSent = true;
            }

            if (this.setupData.seekMap != null) {
                this.seekMap = this.setupData.seekMap;
            } else if (input.getLength() == -1L) {
                this.seekMap = new OggStreamReader.UnseekableSeekMap();
            } else {
                OggPageHeader firstPayloadPageHeader = this.packetReader.getPageHeader();
                // Bit 0x04 of the page header type is the Ogg end-of-stream flag.
                boolean isLastPage = (firstPayloadPageHeader.headerType & 4) != 0;
                this.seekMap = new DefaultOggSeeker(this, this.payloadStartPosition, input.getLength(), firstPayloadPageHeader.headerSize + firstPayloadPageHeader.payloadSize, firstPayloadPageHeader.granulePosition, isLastPage);
            }
            this.setupData = null;
            this.state = 2;
            this.packetReader.trimPayload();
            return 0;
        }
    }

    private int readPayload(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        long position = this.seekMap.read(input);
        if (position >= 0L) {
            positionHolder.position = position;
            return 1;
        } else {
            // Values below -1 carry a granule as -(granule + 2), so -102 sets the granule to 100.
            if (position < -1L) {
                this.setCurrentGranule(-(position + 2L));
            }

            if (!this.seekMapCreated) {
                SeekMap seekMap = this.seekMap.createSeekMap();

                this.extractorOutput.onEventReceived(seekMap);
                this.seekMapCreated = true;
            }

            if (this.payloadBytes > 0L || this.packetReader.populate(input)) {
                this.payloadBytes = 0L;
                ByteReader packet = this.packetReader.getPayload();
                long granulesInPacket = this.readGranule(packet);
                // Packets are dropped until the running count reaches the target: with 900 samples
                // counted, 100 in the packet and a target of 1000, the packet is written with the
                // time of sample 900.
                if (granulesInPacket >= 0L && this.currentGranule + granulesInPacket >= this.pendingSeekUs) {
                    long timeUs = this.samplesToUs(this.currentGranule);
                    this.trackOutput.writeSampleData(packet, packet.limit());
                    this.trackOutput.writeSampleMetadata(timeUs, 1, packet.limit(), 0, null);
                    this.pendingSeekUs = -1L;
                }

                this.currentGranule += granulesInPacket;
                return 0;
            } else {
                this.state = 3;
                return -1;
            }
        }
    }

    static class SetupData {
        Format format;
        OggSeeker seekMap;
    }

    private static final class UnseekableSeekMap implements OggSeeker {
        @Override
        public SeekMap createSeekMap() {
            return new SeekMap.Unseekable(-9223372036854775807L);
        }

        @Override
        public void startSeek(long position) {
        }

        @Override
        public long read(ExtractorInput input) {
            return -1L;
        }
    }
}
