/*
 * Reads AC-3 and E-AC-3 sync frame headers to get sample rate, channel count, frame size, samples
 * per frame and MIME type. Input can come from a BitReader (parseSyncFrameInfo), a ByteReader (the
 * two Format builders), raw header bytes, or a ByteBuffer at its current position. Every path uses
 * header codes as indices into the static tables filled in the static block. E-AC-3 is told apart
 * from AC-3 by the 5-bit value at bit offset 40 being 16, a test made by both parseSyncFrameInfo
 * and getAc3FrameSize. The ByteBuffer methods read at absolute indices and leave the buffer's
 * position unchanged.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.drm.DrmInitData;

import java.nio.ByteBuffer;

/**
 * Helpers for parsing AC-3 and E-AC-3 frame headers.
 */
public final class Ac3FrameUtil {
    /**
     * These tables are indexed by header codes. AUDIO_BLOCK_COUNTS and SAMPLE_RATES take 2-bit
     * codes, but SAMPLE_RATES has only three entries, so code 3 has no rate there. CHANNEL_COUNTS
     * takes a 3-bit channel mode.
     */
    private static final int[] AUDIO_BLOCK_COUNTS;
    private static final int[] SAMPLE_RATES;
    private static final int[] HALF_SAMPLE_RATES;
    private static final int[] CHANNEL_COUNTS;
    /**
     * BITRATES and FRAME_SIZES_44_1 both have 19 entries and are indexed by half of the 6-bit
     * frame size code.
     */
    private static final int[] BITRATES;
    private static final int[] FRAME_SIZES_44_1;

    private Ac3FrameUtil() {
    }

    /**
     * Tries each start from position() through limit()-10. It returns the distance from position()
     * to the first match, or -1 when nothing matches or fewer than 10 bytes remain.
     */
    public static int findSyncWordOffset(ByteBuffer buffer) {
        int startPosition = buffer.position();
        int endIndex = buffer.limit() - 10;

        for (int currentPosition = startPosition; currentPosition <= endIndex; ++currentPosition) {
            // The mask clears bit 24, so words differing only in that bit match the same constant.
            if ((buffer.getInt(currentPosition + 4) & 0xfeffffff) == -1167101192) {
                return currentPosition - startPosition;
            }
        }

        return -1;
    }

    public static int getSamplesPerFrame() {
        return 1536;
    }

    /**
     * Returns -1 for an out-of-range rate or size code. At 44100 the odd/even size code adds one
     * before doubling; the other rates scale BITRATES. For example, rate index 0 with code 8 gives
     * BITRATES[4]=64, times 4, so 256. Rate index 1 with code 3 gives (87+1)*2=176. Rate index 2
     * with code 0 gives 32*6=192.
     */
    private static int getFrameSizeFromTable(int sampleRateIndex, int bitrateIndex) {
        int halfIndex = bitrateIndex / 2;
        if (sampleRateIndex >= 0 && sampleRateIndex < SAMPLE_RATES.length && bitrateIndex >= 0 && halfIndex < FRAME_SIZES_44_1.length) {
            int sampleRate = SAMPLE_RATES[sampleRateIndex];
            if (sampleRate == 44100) {
                return (FRAME_SIZES_44_1[halfIndex] + bitrateIndex % 2) * 2;
            } else {
                int frameSize = BITRATES[halfIndex];
                return sampleRate == 32000 ? frameSize * 6 : frameSize * 4;
            }
        } else {
            return -1;
        }
    }

    public static Format createAc3Format(ByteReader frame, String trackId, String language, DrmInitData drmInitData) {
        // The top two bits of the first byte pick the sample rate. Bits 5-3 of the next byte pick
        // the channel mode, and bit 2 adds one channel. For example, flags 60 gives mode 7, which
        // is 5 channels, plus 1 for 6.
        int sampleRateCode = (frame.readUnsignedByte() & 192) >> 6;
        int sampleRate = SAMPLE_RATES[sampleRateCode];
        int flags = frame.readUnsignedByte();
        int tempChannelCount = CHANNEL_COUNTS[(flags & 56) >> 3];
        if ((flags & 4) != 0) {
            ++tempChannelCount;
        }

        return Format.createAudioSampleFormat(trackId, "audio/ac3", null, -1, -1, tempChannelCount, sampleRate, null, drmInitData, 0, language);
    }

    public static Ac3FrameUtil.SyncFrameInfo parseSyncFrameInfo(BitReader data) {
        int frameSize = 0;
        // Peeks at the 5 bits after the first 40, then restores the position, so both branches
        // parse from the frame start.
        int startCount = data.getPosition();
        data.skipBits(40);
        boolean isEac3 = data.readBits(5) == 16;
        data.setPosition(startCount);
        int streamType = -1;
        int channelCount;
        int sampleRate = -1;
        int audioSamplesPerFrame = 1536;
        String mimeType;
        if (isEac3) {
            data.skipBits(16);
            // Codes 0-2 are kept as read. Code 3 becomes -1, which matches none of the later
            // streamType tests.
            switch (data.readBits(2)) {
                case 0:
                    streamType = 0;
                    break;
                case 1:
                    streamType = 1;
                    break;
                case 2:
                    streamType = 2;
                    break;
                default:
                    streamType = -1;
            }

            data.skipBits(3);
            // An 11-bit value of 767 gives (767+1)*2 = 1536.
            frameSize = (data.readBits(11) + 1) * 2;
            int tempSampleRateCode = data.readBits(2);
            int tempAudioBlocks;
            int tempNumAudioBlocks;
            // Code 3 selects the half-rate table and a fixed 6 blocks. tempNumAudioBlocks is
            // forced to 3, the index of 6 in AUDIO_BLOCK_COUNTS, so later tests treat it as the
            // 6-block case.
            if (tempSampleRateCode == 3) {
                tempAudioBlocks = 6;
                tempNumAudioBlocks = 3;
                sampleRate = HALF_SAMPLE_RATES[data.readBits(2)];
            } else {
                tempNumAudioBlocks = data.readBits(2);
                tempAudioBlocks = AUDIO_BLOCK_COUNTS[tempNumAudioBlocks];
                sampleRate = SAMPLE_RATES[tempSampleRateCode];
            }

            // For example, 3 blocks gives 768 samples and 6 blocks gives 1536.
            audioSamplesPerFrame = tempAudioBlocks * 256;
            int acmod = data.readBits(3);
            boolean lfeon = data.readBit();
            channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
            // From here the branch only skips optional fields to reach the final flag. Each
            // readBit decides whether the following field is present, so the order of reads must
            // follow the bitstream exactly, or every later read is shifted.
            data.skipBits(10);
            if (data.readBit()) {
                data.skipBits(8);
            }

            if (acmod == 0) {
                data.skipBits(5);
                if (data.readBit()) {
                    data.skipBits(8);
                }
            }

            if (streamType == 1 && data.readBit()) {
                data.skipBits(16);
            }

            if (data.readBit()) {
                if (acmod > 2) {
                    data.skipBits(2);
                }

                if ((acmod & 1) != 0 && acmod > 2) {
                    data.skipBits(6);
                }

                if ((acmod & 4) != 0) {
                    data.skipBits(6);
                }

                if (lfeon && data.readBit()) {
                    data.skipBits(5);
                }

                if (streamType == 0) {
                    if (data.readBit()) {
                        data.skipBits(6);
                    }

                    if (acmod == 0 && data.readBit()) {
                        data.skipBits(6);
                    }

                    if (data.readBit()) {
                        data.skipBits(6);
                    }

                    // A value of 1 skips 5 bits and 2 skips 12 bits. A value of 3 starts a
                    // variable-length block that ends with byte alignment.
                    int mixdeflen = data.readBits(2);
                    if (mixdeflen == 1) {
                        data.skipBits(5);
                    } else if (mixdeflen == 2) {
                        data.skipBits(12);
                    } else if (mixdeflen == 3) {
                        int mixdefate = data.readBits(5);
                        if (data.readBit()) {
                            data.skipBits(5);
                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                data.skipBits(4);
                            }

                            if (data.readBit()) {
                                if (data.readBit()) {
                                    data.skipBits(4);
                                }

                                if (data.readBit()) {
                                    data.skipBits(4);
                                }
                            }
                        }

                        if (data.readBit()) {
                            data.skipBits(5);
                            if (data.readBit()) {
                                data.skipBits(7);
                                if (data.readBit()) {
                                    data.skipBits(8);
                                }
                            }
                        }

                        // Skips mixdefate+2 whole bytes; for example, 3 skips 40 bits.
                        data.skipBits((mixdefate + 2) * 8);
                        data.byteAlign();
                    }

                    if (acmod < 2) {
                        if (data.readBit()) {
                            data.skipBits(14);
                        }

                        if (acmod == 0 && data.readBit()) {
                            data.skipBits(14);
                        }
                    }

                    if (data.readBit()) {
                        // With one block (index 0) there is a single 5-bit field; otherwise each
                        // block has its own optional 5-bit field.
                        if (tempNumAudioBlocks == 0) {
                            data.skipBits(5);
                        } else {
                            for (int blkidx = 0; blkidx < tempAudioBlocks; ++blkidx) {
                                if (data.readBit()) {
                                    data.skipBits(5);
                                }
                            }
                        }
                    }
                }
            }

            if (data.readBit()) {
                data.skipBits(5);
                if (acmod == 2) {
                    data.skipBits(4);
                }

                if (acmod >= 6) {
                    data.skipBits(2);
                }

                if (data.readBit()) {
                    data.skipBits(8);
                }

                if (acmod == 0 && data.readBit()) {
                    data.skipBits(8);
                }

                if (tempSampleRateCode < 3) {
                    data.skipBit();
                }
            }

            if (streamType == 0 && tempNumAudioBlocks != 3) {
                data.skipBit();
            }

            if (streamType == 2 && (tempNumAudioBlocks == 3 || data.readBit())) {
                data.skipBits(6);
            }

            mimeType = "audio/eac3";
            // The checks short-circuit: the 6-bit and 8-bit values are read only when the flag bit
            // is set, and the JOC type is chosen only if both equal 1.
            if (data.readBit() && data.readBits(6) == 1 && data.readBits(8) == 1) {
                mimeType = "audio/eac3-joc";
            }
        } else {
            // On the AC-3 path streamType stays -1 and samples per frame stay 1536. An fscod of 3
            // gives a null MIME type and a -1 sample rate. frameSize is -1 when the size code is
            // outside the table.
            data.skipBits(32);
            int fscod = data.readBits(2);
            mimeType = fscod == 3 ? null : "audio/ac3";
            frameSize = getFrameSizeFromTable(fscod, data.readBits(6));
            data.skipBits(8);
            int acmod = data.readBits(3);
            // These 2-bit skips depend on the channel mode and must come before the LFE bit is
            // read.
            if ((acmod & 1) != 0 && acmod != 1) {
                data.skipBits(2);
            }

            if ((acmod & 4) != 0) {
                data.skipBits(2);
            }

            if (acmod == 2) {
                data.skipBits(2);
            }

            sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
            boolean lfeon = data.readBit();
            channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
        }

        return new Ac3FrameUtil.SyncFrameInfo(mimeType, streamType, channelCount, sampleRate, frameSize, audioSamplesPerFrame);
    }

    public static int getAc3FrameSize(byte[] header) {
        // Fewer than 6 bytes returns -1.
        if (header.length < 6) {
            return -1;
        } else {
            boolean isEac3 = ((header[5] & 255) >> 3) == 16;
            if (isEac3) {
                // For E-AC-3 the 11-bit size spans the low 3 bits of byte 2 and all of byte 3. For
                // example, 2 and 255 gives (255+512+1)*2 = 1536.
                int frameSize = (header[2] & 7) << 8;
                return ((header[3] & 255) + frameSize + 1) * 2;
            } else {
                // For AC-3, byte 4 holds the rate code in its top two bits and the size code in
                // the low six.
                int fscod = (header[4] & 192) >> 6;
                int bitBuffer = header[4] & 63;
                return getFrameSizeFromTable(fscod, bitBuffer);
            }
        }
    }

    public static Format createEac3Format(ByteReader frame, String trackId, String language, DrmInitData drmInitData) {
        // Skips two bytes, then takes the rate code from the top two bits of the next byte. The
        // following byte holds the channel mode in bits 3-1 and the extra channel in bit 0.
        frame.skipBytes(2);
        int fscod = (frame.readUnsignedByte() & 192) >> 6;
        int sampleRate = SAMPLE_RATES[fscod];
        int nextByte = frame.readUnsignedByte();
        int channelCount = CHANNEL_COUNTS[(nextByte & 14) >> 1];
        if ((nextByte & 1) != 0) {
            ++channelCount;
        }

        // The fourth byte is read only when the bits 4-1 count is above zero, so the byte tested
        // for the JOC flag below shifts by one depending on that count.
        int numDepSub = (frame.readUnsignedByte() & 30) >> 1;
        if (numDepSub > 0 && (2 & frame.readUnsignedByte()) != 0) {
            channelCount += 2;
        }

        String mimeType = "audio/eac3";
        // The JOC type needs a remaining byte with its low bit set; with no bytes left the plain
        // E-AC-3 type is kept.
        if (frame.bytesLeft() > 0 && (frame.readUnsignedByte() & 1) != 0) {
            mimeType = "audio/eac3-joc";
        }

        return Format.createAudioSampleFormat(trackId, mimeType, null, -1, -1, channelCount, sampleRate, null, drmInitData, 0, language);
    }

    public static int getEac3SampleCount(ByteBuffer buffer) {
        int blocks;
        // When the top two bits of byte 4 are 3, the frame has 6 blocks; otherwise bits 5-4 index
        // the block table. For example, 0x20 gives index 2, so 3 blocks and 768 samples.
        if (((buffer.get(buffer.position() + 4) & 192) >> 6) == 3) {
            blocks = 6;
        } else {
            blocks = AUDIO_BLOCK_COUNTS[(buffer.get(buffer.position() + 4) & 48) >> 4];
        }

        return blocks * 256;
    }

    public static int getEac3FrameSize(ByteBuffer buffer, int offset) {
        // The header is 9 bytes when byte 7 equals the fixed value, otherwise 8. Bits 6-4 of the
        // byte at that index give a power of two, so 3 yields 40<<3 = 320.
        int headerSize = (buffer.get(buffer.position() + offset + 7) & 255) == 187 ? 9 : 8;
        int frmsiz = (buffer.get(buffer.position() + offset + headerSize) & 255) >> 4 & 7;
        return 40 << frmsiz;
    }

    public static int getAc3FrameSizeFromEac3Header(byte[] eac3frame) {
        // Bytes 4-6 must match fixed values and byte 7, with its low bit ignored, must equal 186
        // or 187; otherwise 0 is returned. The size is then worked out the same way as in
        // getEac3FrameSize.
        if (eac3frame[4] == -8 && eac3frame[5] == 114 && eac3frame[6] == 111) {
            boolean separateDependentSubPattern = (eac3frame[7] & 254) == 186;
            if (separateDependentSubPattern) {
                byte headerSize = (byte) ((eac3frame[7] & 255) == 187 ? 9 : 8);
                int frmsiz = (eac3frame[headerSize] & 255) >> 4 & 7;
                int AC3_FRAMESIZE = 40 << frmsiz;
                return AC3_FRAMESIZE;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    static {
        AUDIO_BLOCK_COUNTS = new int[]{1, 2, 3, 6};
        SAMPLE_RATES = new int[]{48000, 44100, 32000};
        HALF_SAMPLE_RATES = new int[]{24000, 22050, 16000};
        CHANNEL_COUNTS = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
        BITRATES = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
        FRAME_SIZES_44_1 = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
    }

    /**
     * The constructor takes sampleRate before frameSize, unlike the field order, so callers must
     * pass arguments in the constructor's order.
     */
    public static final class SyncFrameInfo {
        public final String mimeType;
        public final int streamType;
        public final int channelCount;
        public final int frameSize;
        public final int sampleRate;
        public final int sampleCount;

        private SyncFrameInfo(String mimeType, int streamType, int channelCount, int sampleRate, int frameSize, int sampleCount) {
            this.mimeType = mimeType;
            this.streamType = streamType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }
}
