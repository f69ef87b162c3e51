/*
 * Dagger factory that yields a screen-source string: each get call takes the current Fragment from
 * the injected provider and passes it to the in-progress fragment module's providesScreenSource,
 * so the string is recomputed on every call.
 */
package sns.match.boost.progress;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MatchBoostInProgressScreenSourceProvider implements Factory {
    private final Provider fragmentProvider;

    public MatchBoostInProgressScreenSourceProvider(Provider provider) {
        this.fragmentProvider = provider;
    }

    public static MatchBoostInProgressScreenSourceProvider create(Provider provider) {
        return new MatchBoostInProgressScreenSourceProvider(provider);
    }

    public static String screenSource(Fragment fragment) {
        return MatchBoostInProgressFragmentModule.providesScreenSource(fragment);
    }

    @Override
    public String get() {
        return screenSource((Fragment) this.fragmentProvider.get());
    }
}
