/*
 * Adapts a pair of DoubleConsumers into one, so both receive each value passed to accept.
 */
package unnamed;

import com.smaato.sdk.core.util.DoubleConsumer;

public final class CombinedDoubleConsumer implements DoubleConsumer {
    public final DoubleConsumer first;
    public final DoubleConsumer second;

    public CombinedDoubleConsumer(DoubleConsumer first, DoubleConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.smaato.sdk.core.util.DoubleConsumer
    public final void accept(double value) {
        // The order and handling of the two calls are decided by
        // DoubleConsumerDefaults.acceptBoth.
        DoubleConsumerDefaults.acceptBoth(this.first, this.second, value);
    }

    @Override // com.smaato.sdk.core.util.DoubleConsumer
    public DoubleConsumer andThen(DoubleConsumer after) {
        // Chaining wraps this pair, so the result holds the pair and the new consumer.
        return DoubleConsumerDefaults.andThen(this, after);
    }
}
