/*
 * Injection factory that gets an event logger from its provider and asks the SnsModule singleton
 * to build an SnsTracker from it. provideSnsTracker can also be called statically.
 */
package unnamed;

import com.belranix.android.di.SnsModule;
import com.belranix.android.live.BelranixSnsEventLogger;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsTrackerFactory implements Factory {
    private final Provider<BelranixSnsEventLogger> provider;

    public SnsTrackerFactory(final Provider<BelranixSnsEventLogger> provider) {
        this.provider = provider;
    }

    @Override
    public SnsTracker get() {
        // Each call queries both the provider and the module again, so any caching is up to them.
        return provideSnsTracker(provider.get());
    }

    public static SnsTrackerFactory create(final Provider<BelranixSnsEventLogger> provider) {
        return new SnsTrackerFactory(provider);
    }

    public static SnsTracker provideSnsTracker(final BelranixSnsEventLogger eventLogger) {
        // checkNotNull throws a NullPointerException if the module returns null, so null never
        // reaches consumers.
        return (SnsTracker) Preconditions.checkNotNull(SnsModule.INSTANCE.providesSnsTracker(eventLogger));
    }
}
