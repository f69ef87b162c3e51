/*
 * Dagger factory that gets a ConfigSource from AppModule.provideConfig on every get. The result
 * passes through checkProvidesResult before the cast.
 */
package unnamed;

import dagger.internal.Factory;

public final class SourceFactory implements Factory {
    private final AppModule source;

    public SourceFactory(AppModule appModule) {
        this.source = appModule;
    }

    public static SourceFactory create(AppModule appModule) {
        return new SourceFactory(appModule);
    }

    public static ConfigSource provideValue(AppModule appModule) {
        return (ConfigSource) ProvidesChecks.checkProvidesResult(appModule.provideConfig());
    }

    @Override // javax.inject.Provider
    public ConfigSource get() {
        return provideValue(this.source);
    }
}
