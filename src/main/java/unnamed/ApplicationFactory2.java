/*
 * Dagger factory that yields the Application held by an ApplicationModule; get() delegates to the
 * static provideApplication, which runs the module's result through
 * NullChecks2.checkProvidesResult before the cast.
 */
package unnamed;

import android.app.Application;
import dagger.internal.Factory;

public final class ApplicationFactory2  implements Factory {
    private final ApplicationModule module;

    public ApplicationFactory2(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationFactory2 create(ApplicationModule module) {
        return new ApplicationFactory2(module);
    }

    public static Application provideApplication(ApplicationModule module) {
        return (Application) NullChecks2.checkProvidesResult(module.provideApplication());
    }

    /**
     * The module is asked again on every call, and nothing is cached here.
     */
    @Override
    public Application get() {
        return provideApplication(module);
    }
}
