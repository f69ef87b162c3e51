/*
 * Injects through ContestResultsFragment's static injectContestResultsFragment, using the fragment
 * captured at construction and the argument. A non-ContestResultsFragment argument fails the cast.
 * andThen joins this with another injector via InjectorChain.chain.
 */
package unnamed;

import io.wondrous.sns.broadcast.contest.results.ContestResultsFragment;
import io.wondrous.sns.di.SnsInjector;

public final class FragmentInjector implements SnsInjector {
    public final ContestResultsFragment fragment;

    public FragmentInjector(ContestResultsFragment contestResultsFragment) {
        this.fragment = contestResultsFragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector snsInjector) {
        return InjectorChain.chain(this, snsInjector);
    }

    @Override
    public final void inject(Object obj) {
        ContestResultsFragment.injectContestResultsFragment(this.fragment, (ContestResultsFragment) obj);
    }
}
