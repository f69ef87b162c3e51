/*
 * Adapts a profile details fragment to SnsInjector. inject passes the held fragment and the
 * injectee to SnsProfileLargeDetailsFragment.s, and andThen chains this injector with another
 * through InjectorChain.combine.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileLargeDetailsFragment;

public final class ProfileDetailsInjector2 implements SnsInjector {

    public final SnsProfileLargeDetailsFragment fragment;

    public ProfileDetailsInjector2(SnsProfileLargeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector next) {
        return InjectorChain.combine(this, next);
    }

    @Override
    public final void inject(Object injectee) {
        // The injectee must be an SnsProfileLargeDetailsFragment, or the cast throws.
        SnsProfileLargeDetailsFragment.s(this.fragment, (SnsProfileLargeDetailsFragment) injectee);
    }
}
