/*
 * Holds one RealtimeMatchNotificationFragment and, on inject, hands it plus the target to
 * RealtimeMatchNotificationFragment.injectDependencies; andThen delegates chaining to
 * InjectorChain.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.match.notifications.realtime.RealtimeMatchNotificationFragment;

public final class MatchNotificationInjector implements SnsInjector {
    public final RealtimeMatchNotificationFragment fragment;

    public MatchNotificationInjector(RealtimeMatchNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector next) {
        return InjectorChain.andThen(this, next);
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException for any target that is not a
        // RealtimeMatchNotificationFragment.
        RealtimeMatchNotificationFragment.injectDependencies(fragment, (RealtimeMatchNotificationFragment) obj);
    }
}
