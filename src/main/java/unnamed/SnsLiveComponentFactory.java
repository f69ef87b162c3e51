/*
 * Each call hands callers a new builder of the live component, taken from the generated
 * DaggerSnsLiveComponent class.
 */
package unnamed;

import io.wondrous.sns.di.DaggerSnsLiveComponent;
import io.wondrous.sns.di.SnsLiveComponent;

/**
 * Builders of the live graph (SnsLiveComponent).
 */
public final class SnsLiveComponentFactory {

    private SnsLiveComponentFactory() {
    }

    public static SnsLiveComponent.Builder builder() {
        return DaggerSnsLiveComponent.builder();
    }
}
