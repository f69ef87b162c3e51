/*
 * Injects a fragment of this type by copying members from the held fragment through injectMembers,
 * and chains with other injectors through InjectorChain.
 */
package unnamed;

import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedToastFragment;
import io.wondrous.sns.di.SnsInjector;

public final class ChallengesToastInjector implements SnsInjector {
    public final ChallengesProgressChangedToastFragment fragment;

    public ChallengesToastInjector(ChallengesProgressChangedToastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void inject(Object obj) {
        // Any argument not of that fragment type fails this cast with a ClassCastException.
        ChallengesProgressChangedToastFragment.injectMembers(this.fragment, (ChallengesProgressChangedToastFragment) obj);
    }

    @Override
    public SnsInjector andThen(SnsInjector snsInjector) {
        return InjectorChain.combine(this, snsInjector);
    }
}
