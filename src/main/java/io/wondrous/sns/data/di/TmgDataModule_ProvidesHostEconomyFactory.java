/*
 * Feeds TmgDataModule.providesHostEconomy with two inputs: an SnsHostEconomy resolved before the
 * call and a TmgHostEconomy provider that is still unresolved. Whether the default economy is ever
 * built is up to that module method.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.tmg.economy.TmgHostEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesHostEconomyFactory implements Factory<SnsHostEconomy> {
    private final Provider<SnsHostEconomy> builderEconomyProvider;

    private final Provider<TmgHostEconomy> defaultEconomyProvider;

    public TmgDataModule_ProvidesHostEconomyFactory(Provider<SnsHostEconomy> builderEconomyProvider,
            Provider<TmgHostEconomy> defaultEconomyProvider) {
        this.builderEconomyProvider = builderEconomyProvider;
        this.defaultEconomyProvider = defaultEconomyProvider;
    }

    @Override
    public SnsHostEconomy get() {
        // builderEconomy is resolved eagerly through get(), but the default is passed as the
        // Provider itself. A TmgHostEconomy is therefore constructed only if the module method
        // calls get on it.
        return providesHostEconomy(builderEconomyProvider.get(), defaultEconomyProvider);
    }

    public static TmgDataModule_ProvidesHostEconomyFactory create(Provider<SnsHostEconomy> builderEconomyProvider,
            Provider<TmgHostEconomy> defaultEconomyProvider) {
        return new TmgDataModule_ProvidesHostEconomyFactory(builderEconomyProvider, defaultEconomyProvider);
    }

    public static SnsHostEconomy providesHostEconomy(SnsHostEconomy builderEconomy,
            Provider<TmgHostEconomy> defaultEconomyProvider) {
        // A null result from the module method raises an exception here.
        return Preconditions.checkNotNullFromProvides(TmgDataModule.providesHostEconomy(builderEconomy, defaultEconomyProvider));
    }
}
