/*
 * Each call returns the builder from the generated DaggerStreamServiceComponent class, typed as
 * the StreamServiceComponent.Builder interface, so callers never see the generated type.
 */
package unnamed;

import io.wondrous.sns.broadcast.di.DaggerStreamServiceComponent;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;

/**
 * Builders of the streaming service graph (StreamServiceComponent).
 */
public final class StreamServiceComponentFactory {

    private StreamServiceComponentFactory() {
    }

    public static StreamServiceComponent.Builder builder() {
        return DaggerStreamServiceComponent.builder();
    }
}
