/*
 * Factory that supplies the app configuration. It asks the module for it on every get call and
 * passes the result through a null check before returning it.
 */
package unnamed;

import dagger.internal.Factory;

public final class ClientProvider implements Factory {
    private final AppModule module;

    public ClientProvider(AppModule module) {
        this.module = module;
    }

    public static ClientProvider create(AppModule module) {
        return new ClientProvider(module);
    }

    @Override
    public AppConfig get() {
        return provideClient(this.module);
    }

    public static AppConfig provideClient(AppModule module) {
        return (AppConfig) NullChecks2.checkProvidesResult(module.provideAppConfig());
    }
}
