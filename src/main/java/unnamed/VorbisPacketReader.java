package unnamed;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.ParserException;

import java.util.ArrayList;
import java.util.List;

final class VorbisPacketReader extends OggStreamReader {
    private boolean seenPacket;
    private VorbisHeaderParser.IdHeader identificationHeader;
    private VorbisHeaderParser.SetupHeader setupHeader;
    private int prevBlockSize;
    private Setup setupData2;

    /**
     * Appends value as 4 little-endian bytes after the current limit, growing the limit by 4. The
     * data array needs that spare room. For example, 0x01020304 is written as 04 03 02 01.
     */
    static void writeLong32(ByteReader packet, long value) {
        packet.setLimit(packet.limit() + 4);
        packet.data[packet.limit() - 4] = (byte) (value & 0xFF);
        packet.data[packet.limit() - 3] = (byte) ((value >>> 8) & 0xFF);
        packet.data[packet.limit() - 2] = (byte) ((value >>> 16) & 0xFF);
        packet.data[packet.limit() - 1] = (byte) ((value >>> 24) & 0xFF);
    }

    /**
     * Bit 0 marks the packet type, so the mode number starts at bit 1. The mode's block flag picks
     * blockSize0 or blockSize1.
     */
    private static int decodeBlockSize(byte firstByteOfAudioPacket, Setup setup) {
        int modeNumber = extractBits(firstByteOfAudioPacket, setup.blockSizeBits, 1);
        boolean modeBlockFlag = setup.modes[modeNumber].blockFlag;
        return !modeBlockFlag ? setup.identification.blockSize0 : setup.identification.blockSize1;
    }

    static int extractBits(byte value, int numberOfBits, int offset) {
        // Subtraction binds tighter than the shift, so the mask is 255 >>> (8 - numberOfBits). For
        // example, 3 bits gives 255 >>> 5 = 7. The mask also drops the sign bits from the byte
        // shift.
        return (value >> offset) & 255 >>> 8 - numberOfBits;
    }

    public static boolean verifyHeader(ByteReader buffer) {
        try {
            return (VorbisHeaderParser.checkHeader(1, buffer, true));
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    protected void setCurrentGranule(long absoluteGranulePosition) {
        super.setCurrentGranule(absoluteGranulePosition);
        // Granule 0 marks a stream start with no earlier packet to pair with.
        this.seenPacket = absoluteGranulePosition != 0L;
        this.prevBlockSize = identificationHeader != null ? identificationHeader.blockSize0 : 0;
    }

    @Override
    protected long readGranule(ByteReader oggBuffer) {
        byte[] data = oggBuffer.data;
        byte firstByteOfAudioPacket = data[0];
        // Bit 0 set marks a header packet rather than audio, so no sample count is produced.
        if ((firstByteOfAudioPacket & 0x01) == 1) {
            return -1;
        }

        int blockSize = decodeBlockSize(firstByteOfAudioPacket, setupData2);
        // For example, a previous block of 256 and a current block of 2048 give (256 + 2048) / 4 =
        // 576. The first packet after a reset counts 0.
        long samplesInPage = seenPacket ? (prevBlockSize + blockSize) / 4 : 0;

        // The count is appended after the packet data, not returned alone.
        writeLong32(oggBuffer, samplesInPage);

        this.seenPacket = true;
        this.prevBlockSize = blockSize;

        return samplesInPage;
    }

    @Override
    protected boolean processPacket(ByteReader packet, long currentGranule,
                                    OggStreamReader.SetupData setupData) throws ParserException {
        // Once all headers are parsed, every later packet returns false here.
        if (this.setupData2 != null) {
            return false;
        }
        this.setupData2 = readHeaders(packet);
        // Null while the identification or setup header is still being collected. Those packets
        // also return true.
        if (setupData2 == null) {
            return true;
        }

        VorbisHeaderParser.IdHeader idHeader = this.setupData2.identification;
        List<byte[]> codecInitializationData = new ArrayList<>();
        // Order matters: the identification packet comes first, then the setup packet.
        codecInitializationData.add(idHeader.identificationPacket);
        codecInitializationData.add(this.setupData2.setupPacket);

        setupData.format = Format.createAudioSampleFormat(
            null,
            "audio/vorbis",
            null,
            idHeader.bitrateNominal,
            -1,
            idHeader.channels,
            (int) idHeader.sampleRate,
            codecInitializationData,
            null,
            0,
            null
        );

        return true;
    }

    @Override
    protected void reset(boolean headerData) {
        super.reset(headerData);
        // Dropping the headers forces the next packets to be parsed again as identification, setup
        // and modes.
        if (headerData) {
            this.setupData2 = null;
            this.identificationHeader = null;
            this.setupHeader = null;
        }

        this.prevBlockSize = 0;
        this.seenPacket = false;
    }

    /**
     * Consumes three successive packets: identification header, then setup header, then a third
     * packet whose modes are read. Returns null until the third.
     */
    Setup readHeaders(ByteReader packet) throws ParserException {
        if (this.identificationHeader == null) {
            this.identificationHeader = VorbisHeaderParser.readIdentificationHeader(packet);
            return null;
        } else if (this.setupHeader == null) {
            this.setupHeader = VorbisHeaderParser.readSetupHeader(packet);
            return null;
        } else {
            // Packet bytes up to the limit are copied before readModes reads from the packet.
            byte[] setupHeaderData2 = new byte[packet.limit()];
            System.arraycopy(packet.data, 0, setupHeaderData2, 0, packet.limit());

            VorbisHeaderParser.Mode[] allModes = VorbisHeaderParser.readModes(packet, identificationHeader.channels);
            // Stored as the mode-number width that decodeBlockSize extracts from each audio
            // packet.
            int blockSizeBits2 = VorbisHeaderParser.ilog(allModes.length - 1);

            return new Setup(
                this.identificationHeader,
                this.setupHeader,
                setupHeaderData2,
                allModes,
                blockSizeBits2
            );
        }
    }

    static final class Setup {
        public final VorbisHeaderParser.IdHeader identification;
        public final VorbisHeaderParser.SetupHeader setupHeader;
        public final byte[] setupPacket;
        public final VorbisHeaderParser.Mode[] modes;
        public final int blockSizeBits;

        public Setup(
            VorbisHeaderParser.IdHeader identification, VorbisHeaderParser.SetupHeader setupHeader, byte[] setupBytes,
            VorbisHeaderParser.Mode[] modes, int blockSizeBits
        ) {

            this.identification = identification;
            this.setupHeader = setupHeader;
            this.setupPacket = setupBytes;
            this.modes = modes;
            this.blockSizeBits = blockSizeBits;
        }

    }
}
