/*
 * Injects a fragment of this type by copying members from the held fragment through injectMembers,
 * and chains with other injectors through InjectorChain.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.match.profile.badge.MatchProfileLikeBadgeFragment;

public final class MatchLikeBadgeInjector implements SnsInjector {

    public final MatchProfileLikeBadgeFragment fragment;

    public MatchLikeBadgeInjector(MatchProfileLikeBadgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void inject(Object obj) {
        // Any argument not of that fragment type fails this cast with a ClassCastException.
        MatchProfileLikeBadgeFragment.injectMembers(fragment, (MatchProfileLikeBadgeFragment) obj);
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return InjectorChain.combine(this, injector);
    }
}
