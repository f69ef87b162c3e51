/*
 * Splits fixed-size units, grouped per track, into contiguous segments of at most 8192 bytes, and
 * reports each segment's file offset, byte size, start time and flag plus the total duration.
 * buildPlan counts the segments first to size the arrays, then fills them in a second pass.
 */
package unnamed;

final class SegmentPlanner {

    private SegmentPlanner() {
    }

    public static SegmentPlan buildPlan(int unitSize,
                                        long[] unitOffsets,
                                        int[] unitCounts,
                                        long unitDurationUs) {
        // At most 8192 bytes per segment.
        int unitsPerSegment = 8192 / unitSize;

        int segmentCount = 0;
        for (final int count : unitCounts) {
            // This total must match the segments the loop below emits, which is ceil(count /
            // unitsPerSegment) per track, e.g. 3 for 5 units at 2 per segment.
            segmentCount += CrcCheck.ceilDiv(count, unitsPerSegment);
        }

        final long[] offsets = new long[segmentCount];
        final int[] sizes = new int[segmentCount];
        final long[] timesUs = new long[segmentCount];
        final int[] flags = new int[segmentCount];
        int maxSize = 0;

        int segmentIndex = 0;
        // sampleCount runs across all tracks, so start times keep rising from one track to the
        // next and do not restart at zero.
        int sampleCount = 0;
        for (int track = 0; track < unitCounts.length; track++) {
            int unitsRemaining = unitCounts[track];
            long offset = unitOffsets[track];

            while (unitsRemaining > 0) {
                int unitCount = Math.min(unitsPerSegment, unitsRemaining);

                offsets[segmentIndex] = offset;
                sizes[segmentIndex] = unitSize * unitCount;
                maxSize = Math.max(maxSize, sizes[segmentIndex]);
                // Start time is the number of units already emitted times unitDurationUs: at 2
                // units per segment and 20000 us per unit, the third segment starts at 4 × 20000 =
                // 80000.
                timesUs[segmentIndex] = unitDurationUs * sampleCount;
                flags[segmentIndex] = 1;

                // Offsets advance only within a track; each track starts again at its own
                // unitOffsets entry.
                offset += sizes[segmentIndex];
                sampleCount += unitCount;
                unitsRemaining -= unitCount;
                segmentIndex++;
            }
        }

        final long durationUs = unitDurationUs * sampleCount;
        return new SegmentPlan(offsets, sizes, maxSize, timesUs, flags, durationUs);
    }

    /**
     * Parallel arrays indexed by segment; maxSize is the largest entry of sizes, and every flag is
     * 1.
     */
    public static final class SegmentPlan {
        public final long[] offsets;
        public final int[] sizes;
        public final int maxSize;
        public final long[] timesUs;
        public final int[] flags;
        public final long durationUs;

        private SegmentPlan(long[] offsets,
                            int[] sizes,
                            int maxSize,
                            long[] timesUs,
                            int[] flags,
                            long durationUs) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maxSize = maxSize;
            this.timesUs = timesUs;
            this.flags = flags;
            this.durationUs = durationUs;
        }
    }
}
