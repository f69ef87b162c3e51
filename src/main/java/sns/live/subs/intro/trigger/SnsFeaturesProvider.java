/*
 * Supplies SnsFeatures for injection. Each get() takes a Fragment from the held provider and
 * passes it to provideFeatures, which can also be called directly with a Fragment.
 */
package sns.live.subs.intro.trigger;

import androidx.fragment.app.Fragment;

import com.selvetor.sns.features.SnsFeatures;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsFeaturesProvider implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public SnsFeaturesProvider(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static SnsFeaturesProvider create(Provider<Fragment> provider) {
        return new SnsFeaturesProvider(provider);
    }

    /**
     * Features are obtained from the fragment via the trigger component's Providers.INSTANCE, then
     * passed through Preconditions.checkNotNull.
     */
    public static SnsFeatures provideFeatures(Fragment fragment) {
        // Nothing is cached in this class, so every invocation, including each get(), reaches
        // Providers.INSTANCE again.
        return (SnsFeatures) Preconditions.checkNotNull(StreamerSubIntroTriggerComponent.Providers.INSTANCE.providesFeatures(fragment));
    }

    @Override
    public SnsFeatures get() {
        return provideFeatures((Fragment) this.fragmentProvider.get());
    }
}
