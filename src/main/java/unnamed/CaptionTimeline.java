/*
 * Keeps two parallel arrays, where cues[i] belongs to timesUs[i], and answers time-based lookups
 * over them with binary searches on timesUs. indexOfKey turns an out-of-range search result into
 * -1, and getKeysForRange returns at most one cue for a given time.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class CaptionTimeline implements FeedIndex {
    private final Cue[] cues;
    private final long[] timesUs;

    public CaptionTimeline(Cue[] cues, long[] timesUs) {
        this.cues = cues;
        this.timesUs = timesUs;
    }

    @Override
    public int indexOfKey(long timeUs) {
        int index = CrcCheck.binarySearchCeil(this.timesUs, timeUs, false, false);
        // A search result equal to the array length means no entry qualifies, and it is reported
        // as -1.
        return index < this.timesUs.length ? index : -1;
    }

    @Override
    public int size() {
        return this.timesUs.length;
    }

    @Override
    public long getKeyAt(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < this.timesUs.length);
        return this.timesUs[index];
    }

    @Override
    public List getKeysForRange(long timeUs) {
        int index = CrcCheck.binarySearchFloor(this.timesUs, timeUs, true, false);
        // A floor result of -1 (the time lies before the first entry) and an entry holding the
        // Cue.EMPTY marker both give an empty list; otherwise the result is a one-element list.
        return (index == -1 || this.cues[index] == Cue.EMPTY) ? Collections.emptyList() : Collections.singletonList(this.cues[index]);
    }
}
