/*
 * Checks FLAC frame headers against the stream's STREAMINFO values and reads frame sample indices.
 * peekFrameHeader peeks up to 16 bytes, checks the two-byte sync code, restores the peek position
 * and passes the bytes to parseFrameHeader. parseFrameHeader checks each header field in order and
 * finishes with the CRC-8. readFrameSampleIndex peeks only the coded frame number of the frame at
 * the read position. FrameHeaderResult carries the decoded sample index back to the caller.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

public final class FlacFrameReader {

    /**
     * Written by parseSampleIndex before the block-size, sample-rate and CRC checks run, so it can
     * hold a value even when parseFrameHeader returns false.
     */
    public static final class FrameHeaderResult {
        public long sampleIndex;
    }

    /**
     * Keys 6 and 7 read extra bytes from scratch, so this check must run after the sample index
     * has been read. Key 0 decodes to -1 and fails.
     */
    private static boolean blockSizeMatches(ParsableByteArray scratch, FlacStreamInfo streamInfo, int blockSizeKey) {
        int blockSizeHint = decodeBlockSize(scratch, blockSizeKey);
        return blockSizeHint != -1 && blockSizeHint <= streamInfo.maxBlockSize;
    }

    /**
     * Reads the stored CRC byte that follows the header, then computes CRC-8 from offset up to
     * just before that byte. scratch must sit right after the last header field. frameEndPosition
     * holds the stored CRC, and actualCrc holds the position after reading it.
     */
    private static boolean verifyHeaderCrc(ParsableByteArray scratch, int offset) {
        boolean inputData = false;
        int frameEndPosition = scratch.readUnsignedByte();
        int actualCrc = scratch.getPosition();
        if (frameEndPosition == CrcCheck.crc8(scratch.getData(), offset, actualCrc - 1, 0)) {
            inputData = true;
        }
        return inputData;
    }

    /**
     * Reads the variable-length coded number. When the flag is false, the number is multiplied by
     * maxBlockSize (coded 3 with maxBlockSize 4096 gives 12288); when the flag is true, it is used
     * as is. A NumberFormatException returns false and leaves the result unchanged.
     */
    private static boolean parseSampleIndex(ParsableByteArray scratch, FlacStreamInfo streamInfo, boolean isFixedBlockSize, FrameHeaderResult frameHeaderResult) {
        try {
            long scratch2 = scratch.readUtf8EncodedLong();
            if (!isFixedBlockSize) {
                scratch2 *= (long) streamInfo.maxBlockSize;
            }
            frameHeaderResult.sampleIndex = scratch2;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean parseFrameHeader(ParsableByteArray scratch, FlacStreamInfo streamInfo, int firstSyncCode, FrameHeaderResult frameHeaderResult) {
        boolean isValid = false;
        // Position of the first sync byte; the CRC check covers the header from here.
        int headerNonSyncPosition = scratch.getPosition();
        // Four big-endian bytes. For 0xFFF8C908 they give sync 0xFFF8, block-size key 12,
        // sample-rate key 9, channel key 0, bit-depth key 4 and a final bit of 0.
        long numCheck = scratch.readUnsignedInt();
        int secondSyncCode = (int) (numCheck >>> 16);
        if (secondSyncCode != firstSyncCode) {
            return false;
        }
        // The low bit of the sync code decides how parseSampleIndex scales the coded number.
        boolean isFixedBlockSize = (secondSyncCode & 1) == 1;
        int blockSizeKey = (int) ((numCheck >> 12) & 15);
        int sampleRateKey = (int) ((numCheck >> 8) & 15);
        int channelAssignmentKey = (int) ((numCheck >> 4) & 15);
        int bitsPerSampleKey = (int) ((numCheck >> 1) & 7);
        // Despite its name, isValid is true when the final bit is set, and a true value makes the
        // whole parse fail.
        if ((numCheck & 1) == 1) {
            isValid = true;
        }
        // The checks after the final-bit test consume scratch in header order: coded number,
        // optional block-size bytes, optional sample-rate bytes, then the CRC. Short-circuiting
        // stops reading at the first failure.
        if (!channelCountMatches(channelAssignmentKey, streamInfo) || !bitDepthMatches(bitsPerSampleKey, streamInfo) || isValid || !parseSampleIndex(scratch, streamInfo, isFixedBlockSize, frameHeaderResult) || !blockSizeMatches(scratch, streamInfo, blockSizeKey) || !sampleRateMatches(scratch, streamInfo, sampleRateKey) || !verifyHeaderCrc(scratch, headerNonSyncPosition)) {
            return false;
        }
        return true;
    }

    /**
     * Key 0 accepts any rate, and keys 1–11 must equal the stream's lookup key. Key 12 reads one
     * byte in kHz (44 gives 44000), key 13 reads 16 bits in Hz, and key 14 reads 16 bits in tens
     * of Hz (4410 gives 44100). Key 15 fails.
     */
    private static boolean sampleRateMatches(ParsableByteArray scratch, FlacStreamInfo streamInfo, int sampleRateKey) {
        boolean inputData = false;
        int streamInfoSampleRate = streamInfo.sampleRate;
        if (sampleRateKey == 0) {
            return true;
        }
        if (sampleRateKey <= 11) {
            if (sampleRateKey == streamInfo.sampleRateLookupKey) {
                inputData = true;
            }
            return inputData;
        } else if (sampleRateKey != 12) {
            if (sampleRateKey <= 14) {
                int frameSampleRate = scratch.readUnsignedShort();
                if (sampleRateKey == 14) {
                    frameSampleRate *= 10;
                }
                if (frameSampleRate == streamInfoSampleRate) {
                    inputData = true;
                }
                return inputData;
            }
            return false;
        } else if (scratch.readUnsignedByte() * 1000 == streamInfoSampleRate) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Key 0 accepts any bit depth; every other key must equal the stream's lookup key exactly.
     */
    private static boolean bitDepthMatches(int bitDepthKey, FlacStreamInfo streamInfo) {
        boolean inputData = false;
        if (bitDepthKey == 0) {
            return true;
        }
        if (bitDepthKey == streamInfo.bitsPerSampleLookupKey) {
            inputData = true;
        }
        return inputData;
    }

    /**
     * Keys 0–7 encode the channel count minus one, so key 1 means 2 channels. Keys 8–10 are
     * accepted only when the stream has exactly two channels, and keys 11–15 fail.
     */
    private static boolean channelCountMatches(int channelCountKey, FlacStreamInfo streamInfo) {
        boolean inputData = false;
        if (channelCountKey <= 7) {
            if (channelCountKey == streamInfo.channels - 1) {
                inputData = true;
            }
            return inputData;
        } else if (channelCountKey <= 10 && streamInfo.channels == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both return paths leave the peek position where it started, so the caller can peek again
     * from the same spot.
     */
    public static boolean peekFrameHeader(ExtractorInput input, FlacStreamInfo flacStreamInfo, int syncCode, FrameHeaderResult frameHeaderResult) throws IOException {
        long peekPosition = input.getPeekPosition();
        byte[] syncBytes = new byte[2];
        input.peekFully(syncBytes, 0, 2);
        // The two bytes are combined big-endian, so 0xFF and 0xF8 give 0xFFF8.
        if ((((syncBytes[0] & 255) << 8) | (syncBytes[1] & 255)) != syncCode) {
            input.resetPeekPosition();
            // resetPeekPosition returns the peek position to the read position. Advancing by the
            // saved offset then restores the original peek position, and the cast assumes that gap
            // fits in an int.
            input.advancePeekPosition((int) (peekPosition - input.getPosition()));
            return false;
        }
        // The sync bytes are copied to the front of the buffer so the CRC computed in
        // parseFrameHeader covers them; the rest of the header is peeked after them.
        ParsableByteArray parsableByteArray = new ParsableByteArray(16);
        System.arraycopy(syncBytes, 0, parsableByteArray.getData(), 0, 2);
        parsableByteArray.setLimit(ExtractorUtil.peekToLength(input, parsableByteArray.getData(), 2, 14));
        input.resetPeekPosition();
        input.advancePeekPosition((int) (peekPosition - input.getPosition()));
        return parseFrameHeader(parsableByteArray, flacStreamInfo, syncCode, frameHeaderResult);
    }

    /**
     * Skips the sync byte, reads the blocking bit from the second byte, then skips two more bytes
     * so the coded number is peeked from offset 4. The peek position is reset before returning. An
     * unparseable number throws ParserException.
     */
    public static long readFrameSampleIndex(ExtractorInput extractorInput, FlacStreamInfo flacStreamInfo) throws IOException {
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(1);
        byte[] flagByte = new byte[1];
        extractorInput.peekFully(flagByte, 0, 1);
        boolean blockingFlag = (flagByte[0] & 1) == 1;
        extractorInput.advancePeekPosition(2);
        // The buffer holds 7 bytes when the bit is set and 6 otherwise; this is the room given to
        // the coded number.
        int headerLength = blockingFlag ? 7 : 6;
        ParsableByteArray parsableByteArray = new ParsableByteArray(headerLength);
        parsableByteArray.setLimit(ExtractorUtil.peekToLength(extractorInput, parsableByteArray.getData(), 0, headerLength));
        extractorInput.resetPeekPosition();
        FrameHeaderResult frameHeaderResult = new FrameHeaderResult();
        if (parseSampleIndex(parsableByteArray, flacStreamInfo, blockingFlag, frameHeaderResult)) {
            return frameHeaderResult.sampleIndex;
        }
        throw ParserException.createForMalformedContainer((String) null, (Throwable) null);
    }

    /**
     * Key 1 gives 192, keys 2–5 give 576 shifted left by key−2 (key 3 gives 1152), and keys 8–15
     * give 256 shifted left by key−8 (key 12 gives 4096). Key 6 reads one byte plus 1, key 7 reads
     * two bytes plus 1, and both advance scratch. Any other key gives -1.
     */
    public static int decodeBlockSize(ParsableByteArray scratch, int blockSizeKey) {
        if (blockSizeKey == 1) {
            return 192;
        }
        if (blockSizeKey >= 2 && blockSizeKey <= 5) {
            return 576 << (blockSizeKey - 2);
        }
        if (blockSizeKey == 6) {
            return scratch.readUnsignedByte() + 1;
        }
        if (blockSizeKey == 7) {
            return scratch.readUnsignedShort() + 1;
        }
        if (blockSizeKey < 8 || blockSizeKey > 15) {
            return -1;
        }
        return 256 << (blockSizeKey - 8);
    }

    private FlacFrameReader() {
    }
}
