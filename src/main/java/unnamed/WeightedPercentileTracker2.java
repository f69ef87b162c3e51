/*
 * Keeps a sliding window of weighted samples, capped at a total weight, and answers weighted
 * percentile queries over it. A single list is re-sorted lazily: by insertion order when adding,
 * so the oldest sample sits at the head for trimming, and by value when querying. sortOrder
 * records the current order, so repeated calls of one kind skip the sort.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentileTracker2 {

    private final Sample[] pool;
    private int freeCount;

    private final ArrayList samples;
    /**
     * -1 means unsorted, 0 means by value, 1 means by insertion sequence.
     */
    private int sortOrder;
    private int nextSeq;

    private final int maxWeight;
    private int totalWeight;


    /**
     * Creates a tracker for determining percentile values over weighted samples.
     *
     * <p>When the total weight exceeds `maxWeight`, the oldest samples are trimmed
     * or dropped so that only the most recent weight is included in the percentile
     * analysis.
     *
     * <p>Up to five removed samples are kept and reused to avoid garbage collection.
     */
    public WeightedPercentileTracker2(int maxWeight) {

        this.maxWeight = maxWeight;
        pool = new Sample[5];
        samples = new ArrayList();
        sortOrder = -1;
    }

    private void sortBySequence() {
        if (sortOrder != 1) {
            Collections.sort(samples, BY_INSERTION);
            sortOrder = 1;
        }
    }

    private void sortByValue() {
        if (sortOrder != 0) {
            Collections.sort(samples, BY_VALUE);
            sortOrder = 0;
        }
    }

    private static int compareSequence(Sample a, Sample b) {
        return a.seq - b.seq;
    }

    private static int compareValue(Sample a, Sample b) {
        return Float.compare(a.value, b.value);
    }

    public void addSample(int weight, float value) {
        sortBySequence();

        Sample sample;
        if (freeCount > 0) {
            sample = pool[--freeCount];
        } else {
            sample = new Sample();
        }
        sample.seq = nextSeq++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);

        totalWeight += weight;
        // Example: with maxWeight 10 and samples weighing 6 and 3, adding 4 gives total 13 and
        // excess 3; the head weighs 6, more than 3, so it is cut to 3 and the total becomes 10.
        while (totalWeight > maxWeight) {
            int excess = totalWeight - maxWeight;
            Sample head = (Sample) samples.get(0);
            if (head.weight <= excess) {
                totalWeight -= head.weight;
                samples.remove(0);
                // Dropped samples return to the five-slot pool for reuse; once it is full they are
                // left for collection.
                if (freeCount < 5) {
                    pool[freeCount++] = head;
                }
            } else {
                head.weight -= excess;
                totalWeight -= excess;
            }
        }
    }

    public float percentile(float percentile) {
        sortByValue();

        // Walks samples in value order until the running weight reaches percentile times total
        // weight; with weights 2, 3, 5 and percentile 0.5, pos is 5, reached at the second sample.
        float pos = percentile * totalWeight;
        int cum = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample sample = (Sample) samples.get(i);
            cum += sample.weight;
            if (cum >= pos) return sample.value;
        }
        // Reached only when no running weight meets pos, as with an empty list (NaN) or a
        // percentile above 1.
        return samples.isEmpty() ? Float.NaN : ((Sample) samples.get(samples.size() - 1)).value;
    }

    public void reset() {
        samples.clear();
        sortOrder = -1;
        nextSeq = totalWeight = 0;
    }

    private static class Sample {
        public int seq;
        public int weight;
        public float value;
    }

    private static final Comparator BY_INSERTION = (Comparator<Sample>) (a, b) -> compareSequence(a, b);

    private static final Comparator BY_VALUE = (Comparator<Sample>) (a, b) -> compareValue(a, b);
}
