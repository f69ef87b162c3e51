/*
 * Turns incoming sample times, given in microseconds or in 90 kHz transport-stream ticks, into
 * output times by adding one offset fixed at the first sample. The first adjustSampleTimestamp
 * call after construction or reset sets that offset and wakes threads blocked in
 * waitUntilInitialized. setFirstSampleTimestampUs is accepted only while no sample has been seen.
 */
package unnamed;

import com.google.android.exoplayer2.C;

/**
 * Shifts stream timestamps so the first sample lands on firstSampleTimestampUs.
 * C.TIME_UNSET marks "unset". A first timestamp of Long.MAX_VALUE
 * leaves the offset at 0.
 */
public final class TimestampAdjuster {
    /**
     * 2^33, the tick count at which a 33-bit PTS wraps back to 0.
     */
    private static final long MAX_PTS_PLUS_ONE = 8589934592L;
    private long firstSampleTimestampUs;
    private long timestampOffsetUs;
    /**
     * Volatile so the getters can read it without the lock; TIME_UNSET means no sample has been
     * seen since construction or reset.
     */
    private volatile long lastSampleTimestampUs = C.TIME_UNSET;

    public static long ticksToUs(long ticks) {
        // Example: 90000 ticks give 1000000 us, which is one second.
        return (ticks * 1000000) / 90000;
    }

    public static long usToTicks(long us) {
        return (us * 90000) / 1000000;
    }

    public TimestampAdjuster(long firstSampleTimestampUs) {
        setFirstSampleTimestampUs(firstSampleTimestampUs);
    }

    public void reset() {
        // Clears only the last sample, so the next sample recomputes the offset.
        this.lastSampleTimestampUs = C.TIME_UNSET;
    }

    public synchronized void setFirstSampleTimestampUs(long firstSampleTimestampUs) {
        Preconditions4.checkState(this.lastSampleTimestampUs == C.TIME_UNSET);
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public synchronized void waitUntilInitialized() throws InterruptedException {
        while (this.lastSampleTimestampUs == C.TIME_UNSET) {
            wait();
        }
    }

    public long getFirstSampleTimestampUs() {
        return this.firstSampleTimestampUs;
    }

    public long getLastAdjustedTimestampUs() {
        long j = this.lastSampleTimestampUs;
        if (j != C.TIME_UNSET) {
            return this.timestampOffsetUs + this.lastSampleTimestampUs;
        }
        long j2 = this.firstSampleTimestampUs;
        if (j2 != Long.MAX_VALUE) {
            return j2;
        }
        return C.TIME_UNSET;
    }

    public long getTimestampOffsetUs() {
        return this.firstSampleTimestampUs == Long.MAX_VALUE ? 0L : this.lastSampleTimestampUs == C.TIME_UNSET ? C.TIME_UNSET : this.timestampOffsetUs;
    }

    public long adjustSampleTimestamp(long timeUs) {
        if (timeUs == C.TIME_UNSET) {
            return C.TIME_UNSET;
        }
        if (this.lastSampleTimestampUs != C.TIME_UNSET) {
            this.lastSampleTimestampUs = timeUs;
        } else {
            long j = this.firstSampleTimestampUs;
            if (j != Long.MAX_VALUE) {
                // Example: a first time of 0 and a first sample at 5000000 us give an offset of
                // -5000000, so that sample comes back as 0.
                this.timestampOffsetUs = j - timeUs;
            }
            synchronized (this) {
                this.lastSampleTimestampUs = timeUs;
                notifyAll();
            }
        }
        return timeUs + this.timestampOffsetUs;
    }

    public long adjustTsTimestamp(long pts90Khz) {
        if (pts90Khz == C.TIME_UNSET) {
            return C.TIME_UNSET;
        }
        if (this.lastSampleTimestampUs != C.TIME_UNSET) {
            // Unwrap the 33-bit PTS to the wrap-around closest to the last sample
            long lastSamplePts = usToTicks(this.lastSampleTimestampUs);
            // Example: with the last sample at 2^33 - 100 ticks and a new PTS of 50, the wrap
            // count is 1. The candidate above, 2^33 + 50, is 150 ticks away, against almost 2^33
            // for the one below, so the candidate above is chosen.
            long closestWrapCount = (lastSamplePts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
            long unwrappedPtsBelow = (closestWrapCount - 1) * MAX_PTS_PLUS_ONE + pts90Khz;
            long unwrappedPtsAbove = closestWrapCount * MAX_PTS_PLUS_ONE + pts90Khz;
            if (Math.abs(unwrappedPtsBelow - lastSamplePts) < Math.abs(unwrappedPtsAbove - lastSamplePts)) {
                pts90Khz = unwrappedPtsBelow;
            } else {
                pts90Khz = unwrappedPtsAbove;
            }
        }
        return adjustSampleTimestamp(ticksToUs(pts90Khz));
    }
}
