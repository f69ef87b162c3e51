/*
 * Builds a LegacyHostEconomy through its constructor, taking an SnsEconomyManager and a Context
 * from their providers. get() resolves both and then delegates to newInstance, which callers can
 * also use directly with values they already hold.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LegacyHostEconomy_Factory implements Factory<LegacyHostEconomy> {
    private final Provider<SnsEconomyManager> economyManagerProvider;

    private final Provider<Context> contextProvider;

    public LegacyHostEconomy_Factory(Provider<SnsEconomyManager> economyManagerProvider,
            Provider<Context> contextProvider) {
        this.economyManagerProvider = economyManagerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public LegacyHostEconomy get() {
        // Both providers are queried on every call, and each call yields a new LegacyHostEconomy.
        return newInstance(economyManagerProvider.get(), contextProvider.get());
    }

    public static LegacyHostEconomy_Factory create(Provider<SnsEconomyManager> economyManagerProvider,
            Provider<Context> contextProvider) {
        return new LegacyHostEconomy_Factory(economyManagerProvider, contextProvider);
    }

    public static LegacyHostEconomy newInstance(SnsEconomyManager economyManager, Context context) {
        // No null check is applied here, since a constructor cannot return null.
        return new LegacyHostEconomy(economyManager, context);
    }
}
