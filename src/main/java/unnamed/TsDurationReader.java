/*
 * Measures a transport stream's duration from the first and last values that
 * TsUtil.readPcrFromPacket finds for a given PID. readDuration is called repeatedly: it reads up
 * to 112800 bytes at the end of the input, then the same amount at the start, and returns 1 with
 * seekPosition filled whenever the input is not at the needed offset. Once both values are known
 * it sets durationUs to their adjusted difference; the other finishing paths leave durationUs at
 * its initial marker. Each finishing path ends in markStartScanned.
 */
package unnamed;

import java.io.EOFException;

final class TsDurationReader {
    /**
     * -9223372036854775807L serves as the "no value" marker for all three timestamps;
     * getDurationUs returns it until both ends yielded a value.
     */
    private long durationUs = -9223372036854775807L;
    private long firstSampleTimestampUs = -9223372036854775807L;
    private boolean hasEndPosition;
    private boolean hasStartPosition;
    private boolean hasStartScanned;
    private long lastSampleTimestampUs = -9223372036854775807L;
    private final ByteReader scratch = new ByteReader();
    private final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0);

    /**
     * Ends the scan: empties scratch, sets the flag isStartScanned reports and resets the peek
     * position, then returns 0.
     */
    private int markStartScanned(ExtractorInput input) {
        this.scratch.setData(MediaUtil.EMPTY_BYTE_ARRAY);
        this.hasStartScanned = true;
        input.resetPeekPosition();
        return 0;
    }

    private int readFirstPts(ExtractorInput input, PositionHolder seekPosition, int pcrPid) throws EOFException {
        // Reads 112800 bytes or the whole input if shorter, always from offset 0.
        int bytesToRead = (int) Math.min(112800L, input.getLength());
        long position = 0;
        // Returning 1 with seekPosition set asks the caller to seek to offset 0 and call
        // readDuration again.
        if (input.getPosition() != position) {
            seekPosition.position = position;
            return 1;
        }
        this.scratch.reset(bytesToRead);
        input.resetPeekPosition();
        input.peekFully(this.scratch.data, 0, bytesToRead);
        this.firstSampleTimestampUs = findFirstPts(this.scratch, pcrPid);
        this.hasStartPosition = true;
        return 0;
    }

    private long findFirstPts(ByteReader buffer, int pcrPid) {
        int startOfPacket = buffer.getPosition();
        int endOfPacket = buffer.limit();
        for (int searchPosition = startOfPacket; searchPosition < endOfPacket; searchPosition++) {
            // Scans forward and returns the value for the first position holding 71 where
            // readPcrFromPacket finds one.
            if (buffer.data[searchPosition] == 71) {
                long pcrValue = TsUtil.readPcrFromPacket(buffer, searchPosition, pcrPid);
                if (pcrValue != -9223372036854775807L) {
                    return pcrValue;
                }
            }
        }
        return -9223372036854775807L;
    }

    private int readLastPts(ExtractorInput input, PositionHolder seekPosition, int pcrPid) throws EOFException {
        long inputLength = input.getLength();
        int bytesToRead = (int) Math.min(112800L, inputLength);
        // Example: a 1,000,000-byte input is read from 887,200 to its end; an input shorter than
        // the window is read from 0.
        long position = inputLength - bytesToRead;
        if (input.getPosition() != position) {
            seekPosition.position = position;
            return 1;
        }
        this.scratch.reset(bytesToRead);
        input.resetPeekPosition();
        input.peekFully(this.scratch.data, 0, bytesToRead);
        this.lastSampleTimestampUs = findLastPts(this.scratch, pcrPid);
        this.hasEndPosition = true;
        return 0;
    }

    private long findLastPts(ByteReader buffer, int pcrPid) {
        int startOfPacket = buffer.getPosition();
        int searchPosition = buffer.limit() - 1;
        // Scans backwards, so the value from the latest matching packet in the window is found
        // first.
        while (searchPosition >= startOfPacket) {
            if (buffer.data[searchPosition] == 71) {
                long pcrValue = TsUtil.readPcrFromPacket(buffer, searchPosition, pcrPid);
                if (pcrValue != -9223372036854775807L) {
                    return pcrValue;
                }
            }
            searchPosition--;
        }
        return -9223372036854775807L;
    }

    public long getDurationUs() {
        return this.durationUs;
    }

    public TimestampAdjuster getTimestampAdjuster() {
        return this.timestampAdjuster;
    }

    public boolean isStartScanned() {
        return this.hasStartScanned;
    }

    public int readDuration(ExtractorInput input, PositionHolder seekPosition, int pcrPid) throws EOFException {
        // Without a positive PID the scan ends at once and the duration stays unknown.
        if (pcrPid <= 0) {
            return markStartScanned(input);
        }
        // The end is read before the start; if the end yields no value, the start is never read.
        if (!this.hasEndPosition) {
            return readLastPts(input, seekPosition, pcrPid);
        }
        if (this.lastSampleTimestampUs == -9223372036854775807L) {
            return markStartScanned(input);
        }
        if (!this.hasStartPosition) {
            return readFirstPts(input, seekPosition, pcrPid);
        }
        if (this.firstSampleTimestampUs == -9223372036854775807L) {
            return markStartScanned(input);
        }
        long firstPtsUs = this.timestampAdjuster.adjustTsTimestamp(this.firstSampleTimestampUs);
        // Example: an adjusted first value of 1,000,000 and an adjusted last value of 11,000,000
        // give a duration of 10,000,000.
        this.durationUs = this.timestampAdjuster.adjustTsTimestamp(this.lastSampleTimestampUs) - firstPtsUs;
        return markStartScanned(input);
    }
}
