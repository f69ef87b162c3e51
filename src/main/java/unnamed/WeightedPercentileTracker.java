package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Tracks samples of float values, along with an integral "weight" associated with
 * each sample. Provides a calculation of arbitrary percentiles among samples tracked so far.
 *
 * <p>A maximum weight is set for the tracker, and it drops least recent samples to keep the total
 * weight at or below this maximum.
 */
public class WeightedPercentileTracker {
    /**
     * Orders samples by insertion, since nextIndex only grows until reset.
     */
    private static final Comparator<Sample> INDEX_COMPARATOR =
            (s1, s2) -> (s1.index - s2.index);

    private static final Comparator<Sample> VALUE_COMPARATOR =
            (s1, s2) -> (Float.compare(s1.value, s2.value));

    private final int maxWeight;
    /**
     * Holds up to five evicted samples for reuse, which cuts allocation.
     */
    private final Sample[] pool;
    private final ArrayList<Sample> samples;

    private int freeCount;
    /**
     * -1 means unknown, 0 means sorted by value and 1 means sorted by index. A sort is skipped
     * when the list is already in the needed order.
     */
    private int sortState;
    private int nextIndex;
    private int totalWeight;

    public WeightedPercentileTracker(int maxWeight) {
        this.maxWeight = maxWeight;
        pool = new Sample[5];
        samples = new ArrayList<>();
        sortState = -1;
    }

    private void sortByIndex() {
        if (sortState != 1) {
            Collections.sort(samples, INDEX_COMPARATOR);
            sortState = 1;
        }
    }

    private void sortByValue() {
        if (sortState != 0) {
            Collections.sort(samples, VALUE_COMPARATOR);
            sortState = 0;
        }
    }

    /**
     * Adds a sample to the tracker.
     *
     * @param weight The sample's weight.
     * @param value The sample's value.
     */
    public void addSample(int weight, float value) {
        // Eviction takes from index 0, so the samples must be in insertion order first.
        sortByIndex();

        Sample sample;
        if (freeCount > 0) {
            sample = pool[--freeCount];
        } else {
            sample = new Sample();
        }
        sample.index = nextIndex ++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        totalWeight += weight;

        // Oldest samples are dropped until the total fits, and the last one over the limit is
        // trimmed. Example: max 10, weights 4 and 5, then adding 3 gives a total of 12 and an
        // excess of 2. The first sample goes from 4 to 2, and the total returns to 10.
        while (totalWeight > maxWeight) {
            int excessWeight = totalWeight - maxWeight;
            Sample firstSample = samples.get(0);
            if (firstSample.weight <= excessWeight) {
                totalWeight -= firstSample.weight;
                samples.remove(0);
                if (freeCount < 5) {
                    pool[freeCount ++] = firstSample;
                }
            } else {
                firstSample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }

    /**
     * Returns the specified percentile of the tracked samples.
     *
     * @param percentile The requested percentile in the range [0, 1].
     * @return The requested percentile.
     */
    public float getPercentile(float percentile) {
        sortByValue();
        // Returns the smallest value whose running weight reaches percentile × total. Example:
        // values 1, 2, 3 with weights 1, 1, 2 at percentile 0.5 give a target of 2, which is
        // reached at value 2.
        float desiredWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i ++) {
            Sample currentSample = samples.get(i);
            accumulatedWeight += currentSample.weight;
            if (accumulatedWeight >= desiredWeight) {
                return currentSample.value;
            }
        }
        // An empty tracker gives NaN. A percentile above 1 falls through to the largest value.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    /**
     * Cleared samples are not returned to the pool.
     */
    public void reset() {
        samples.clear();
        sortState = -1;
        nextIndex = 0;
        totalWeight = 0;
    }

    private static class Sample {
        /**
         * The sample's index.
         */
        public int index;

        /**
         * The sample's weight.
         */
        public int weight;

        /**
         * The sample's value.
         */
        public float value;
    }
}
