/*
 * Holds one LevelStreamerProgressFragment and injects into a target by casting it to that fragment
 * type and passing both to the fragment class's static injectFragment, while andThen hands
 * chaining to InjectorChain.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressFragment;

public final class LevelProgressInjector implements SnsInjector {
    public final LevelStreamerProgressFragment fragment;

    public LevelProgressInjector(final LevelStreamerProgressFragment LevelStreamerProgressFragment) {
        this.fragment = LevelStreamerProgressFragment;
    }

    @Override
    public SnsInjector andThen(final SnsInjector snsInjector) {
        return InjectorChain.andThen(this, snsInjector);
    }

    @Override
    public final void inject(final Object o) {
        // A non-null target of any other type fails the cast with ClassCastException.
        LevelStreamerProgressFragment.injectFragment(this.fragment, (LevelStreamerProgressFragment) o);
    }
}
