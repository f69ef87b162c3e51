/*
 * Keeps one ValueAggregator per tag and feeds recorded values into it, but only while enabled;
 * recording does nothing until setEnabled(true). The comparator orders pair holders by their Float
 * value, largest first.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Aggregates continuously arriving values to report
 * long-running statistics.
 */
public class MetricsAggregator {
    private boolean enabled = false;
    private final Set pendingKeys = new CompactArraySet();
    private final Map aggregators = new HashMap();

    /**
     * Casts each argument to PairHolder and its second element to Float, so other element types
     * fail with a ClassCastException.
     */
    private final Comparator byValueDescending = new Comparator() {
        public int compareValues(PairHolder lhs, PairHolder rhs) {
            float lhsV = (Float) lhs.second;
            float rhsV = (Float) rhs.second;
            // Floats are compared rather than subtracted, so 0.2 against 0.1 still gives exactly
            // -1 or 1. A NaN compares equal to everything.
            if (rhsV > lhsV) {
                return 1;
            } else if (lhsV > rhsV) {
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareValues((PairHolder) lhs, (PairHolder) rhs);
        }
    };

    /**
     * Records the value provided.
     *
     * @param value the new value
     */
    public void recordValue(String tag, float value) {
        if (!this.enabled) {
            return;
        }
        ValueAggregator aggregator;
        // The first value for a new tag creates its aggregator; later values for that tag reuse
        // it.
        if (!this.aggregators.containsKey(tag)) {
            aggregator = new ValueAggregator();
            this.aggregators.put(tag, aggregator);
        } else {
            aggregator = (ValueAggregator) this.aggregators.get(tag);
        }
        aggregator.add(value);
        // Any pending entry ends in a NullPointerException here.
        if (tag.equals("__container") && pendingKeys.iterator().hasNext()) {
            NullChecks.checkNull(pendingKeys.iterator().next());
            throw null;
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
