/*
 * Passes a held ScheduledShowDetailsFragment and a target fragment to
 * ScheduledShowDetailsFragment.injectFragment, and chains with further injectors through
 * InjectorChain.combine.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsFragment;

public final class ScheduledShowDetailsInjector implements SnsInjector {
    public final ScheduledShowDetailsFragment fragment;

    public ScheduledShowDetailsInjector(ScheduledShowDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector next) {
        return InjectorChain.combine(this, next);
    }

    @Override
    public final void inject(Object injectable) {
        // The target is cast without a check, so any other type throws ClassCastException.
        ScheduledShowDetailsFragment.injectFragment(this.fragment, (ScheduledShowDetailsFragment) injectable);
    }
}
