// Stand-in for the Smaato SDK's functional type (com.smaato.sdk.core.util.DoubleConsumer).
package com.smaato.sdk.core.util;

public interface DoubleConsumer {
    void accept(double value);

    DoubleConsumer andThen(DoubleConsumer after);
}
