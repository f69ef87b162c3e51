/*
 * Dagger factory that produces the SettingsRepository through ParseDataModule from a provided
 * Parse settings API. The create method builds the factory from its provider, and the proxy method
 * calls the module directly.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.data.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesSettingsRepositoryFactory implements Factory<SettingsRepository> {

    private final Provider<ParseSettingsApi> snsApiProvider;

    public ParseDataModule_ProvidesSettingsRepositoryFactory(Provider<ParseSettingsApi> snsApiProvider) {
        this.snsApiProvider = snsApiProvider;
    }

    @java.lang.Override
    public SettingsRepository get() {
        // Each call asks the provider for the API and the module for a repository, and rejects a
        // null result.
        return Preconditions.checkNotNull(ParseDataModule.providesSettingsRepository(snsApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsRepository> create(Provider<ParseSettingsApi> snsApiProvider) {
        return new ParseDataModule_ProvidesSettingsRepositoryFactory(snsApiProvider);
    }

    public static SettingsRepository proxyProvidesSettingsRepository(ParseSettingsApi snsApi) {
        return ParseDataModule.providesSettingsRepository(snsApi);
    }
}
