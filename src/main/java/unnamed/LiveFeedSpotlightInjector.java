/*
 * Injects into a LiveFeedSpotlightFragment using the fragment held here, and chains with other
 * injectors through SnsInjectors.combine, passing this one first.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.feed2.LiveFeedSpotlightFragment;

public final class LiveFeedSpotlightInjector implements SnsInjector {
    public final LiveFeedSpotlightFragment fragment;

    public LiveFeedSpotlightInjector(LiveFeedSpotlightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector other) {
        return SnsInjectors.combine(this, other);
    }

    @Override
    public final void inject(Object target) {
        // A target that is not a LiveFeedSpotlightFragment throws ClassCastException.
        LiveFeedSpotlightFragment.injectSpotlight(this.fragment, (LiveFeedSpotlightFragment) target);
    }
}
