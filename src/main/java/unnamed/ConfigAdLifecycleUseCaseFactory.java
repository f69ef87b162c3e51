/*
 * Dagger factory that builds a new ConfigAdLifecycleUseCase on each get, from the AppSettings2 its
 * provider supplies. create only wraps the provider, and newInstance builds directly when the
 * settings are already at hand.
 */
package unnamed;

import com.belranix.android.activityfeatures.adwhirl.ConfigAdLifecycleUseCase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConfigAdLifecycleUseCaseFactory implements Factory {
    private final Provider lifecycleProvider;

    public ConfigAdLifecycleUseCaseFactory(Provider provider) {
        this.lifecycleProvider = provider;
    }

    public static ConfigAdLifecycleUseCaseFactory create(Provider provider) {
        return new ConfigAdLifecycleUseCaseFactory(provider);
    }

    public static ConfigAdLifecycleUseCase newInstance(AppSettings2 settings) {
        return new ConfigAdLifecycleUseCase(settings);
    }

    @Override
    public ConfigAdLifecycleUseCase get() {
        // The cast throws ClassCastException if the provider returns anything other than an
        // AppSettings2.
        return newInstance((AppSettings2)this.lifecycleProvider.get());
    }
}
