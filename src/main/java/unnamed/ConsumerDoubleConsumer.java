/*
 * Adapts a generic Consumer to DoubleConsumer by passing each double, boxed, to the wrapped
 * consumer. andThen hands this adapter and the next consumer to CombinedDoubleConsumer.
 */
package unnamed;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ConsumerDoubleConsumer implements DoubleConsumer {
    public final Consumer consumer;

    public ConsumerDoubleConsumer(final Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(final double value) {
        consumer.accept(value);
    }

    @Override
    public DoubleConsumer andThen(final DoubleConsumer after) {
        return CombinedDoubleConsumer.create(this, after);
    }
}
