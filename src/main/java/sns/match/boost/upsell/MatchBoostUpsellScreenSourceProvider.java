/*
 * Dagger factory for the upsell screen-source string: get takes the current Fragment from the
 * injected provider and hands it to the upsell fragment module's providesScreenSource, recomputing
 * the string on every call.
 */
package sns.match.boost.upsell;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MatchBoostUpsellScreenSourceProvider implements Factory {
    private final Provider fragmentProvider;

    public MatchBoostUpsellScreenSourceProvider(Provider provider) {
        this.fragmentProvider = provider;
    }

    public static MatchBoostUpsellScreenSourceProvider create(Provider provider) {
        return new MatchBoostUpsellScreenSourceProvider(provider);
    }

    public static String screenSource(Fragment fragment) {
        return MatchBoostUpsellFragmentModule.providesScreenSource(fragment);
    }

    @Override
    public String get() {
        return screenSource((Fragment) this.fragmentProvider.get());
    }
}
