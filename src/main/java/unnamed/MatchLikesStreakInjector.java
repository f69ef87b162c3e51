/*
 * Injector bound to one MatchLikesStreakDialogFragment. inject casts the given object to that
 * fragment type and passes it, with the stored fragment, to the static injectDependencies. andThen
 * chains injectors through SnsInjectorDefaults.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.match.likes.streak.MatchLikesStreakDialogFragment;

public final class MatchLikesStreakInjector implements SnsInjector
{
    public final MatchLikesStreakDialogFragment fragment;

    public MatchLikesStreakInjector(MatchLikesStreakDialogFragment object) {
        this.fragment = object;
    }

    @Override
    public SnsInjector andThen(SnsInjector object) {
        return SnsInjectorDefaults.andThen(this, object);
    }

    @Override
    public final void inject(Object object) {
        MatchLikesStreakDialogFragment.injectDependencies(this.fragment, (MatchLikesStreakDialogFragment)object);
    }
}
