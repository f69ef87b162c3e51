/*
 * Static helpers for pairing two IntConsumers. andThen wraps them in a CombinedIntConsumer, and
 * acceptBoth passes one value to first and then to second.
 */
package unnamed;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.Objects;

public abstract class IntConsumers {
    public static IntConsumer andThen(IntConsumer first, IntConsumer second) {
        Objects.requireNonNull(second);
        return new CombinedIntConsumer(first, second);
    }

    public static void acceptBoth(IntConsumer first, IntConsumer second, int t) {
        first.accept(t);
        second.accept(t);
    }
}
