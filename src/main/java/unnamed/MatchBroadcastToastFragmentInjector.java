/*
 * Fills a MatchBroadcastToastFragment from the fragment captured at construction, by handing both
 * to MatchBroadcastToastFragment.injectFromParent; andThen joins another injector through
 * InjectorChain.of.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.match.livepreview.MatchBroadcastToastFragment;

public final class MatchBroadcastToastFragmentInjector implements SnsInjector {
    public final MatchBroadcastToastFragment fragment;

    public MatchBroadcastToastFragmentInjector(MatchBroadcastToastFragment matchBroadcastToastFragment) {
        this.fragment = matchBroadcastToastFragment;
    }

    @Override
    public final void inject(Object obj) {
        // Only MatchBroadcastToastFragment targets are accepted; any other type throws
        // ClassCastException.
        MatchBroadcastToastFragment instance = (MatchBroadcastToastFragment) obj;
        MatchBroadcastToastFragment matchBroadcastToastFragment = this.fragment;
        MatchBroadcastToastFragment.injectFromParent(matchBroadcastToastFragment, instance);
    }

    @Override
    public SnsInjector andThen(SnsInjector snsInjector) {
        return InjectorChain.of(this, snsInjector);
    }
}
