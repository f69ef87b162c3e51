/*
 * Injects into a MatchGameFragment by passing the stored fragment and the target to
 * MatchGameFragment.o; andThen links it with another injector through InjectorChain.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.match.game.MatchGameFragment;

public final class MatchGameInjector implements SnsInjector {

    public final MatchGameFragment fragment;

    public MatchGameInjector(MatchGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return InjectorChain.chain(this, injector);
    }

    @Override
    public final void inject(Object obj) {
        MatchGameFragment.o(this.fragment, (MatchGameFragment) obj);
    }
}
