/*
 * Injection provider that asks an ApplicationModule for the Application on every get() call and
 * passes the result through ProviderChecks.checkNotNull before casting it.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class ApplicationProvider implements Provider {
    private final ApplicationModule module;

    public ApplicationProvider(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationProvider create(ApplicationModule module) {
        return new ApplicationProvider(module);
    }

    public static Application provideApplication(ApplicationModule module) {
        return (Application) ProviderChecks.checkNotNull(module.provideApplication());
    }

    @Override
    public Application get() {
        return provideApplication(this.module);
    }
}
