/*
 * Combines two LongConsumers into one. Both accept and further chaining go to LongConsumerChain
 * helpers, with this instance as the left side of any new chain.
 */
package unnamed;

import com.smaato.sdk.core.util.LongConsumer;

public final class ChainedLongConsumer implements LongConsumer {

    public final LongConsumer first;
    public final LongConsumer second;

    public ChainedLongConsumer(final LongConsumer first, final LongConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(final long value) {
        LongConsumerChain.acceptBoth(first, second, value);
    }

    @Override
    public LongConsumer andThen(final LongConsumer consumer) {
        return LongConsumerChain.chain(this, consumer);
    }
}
