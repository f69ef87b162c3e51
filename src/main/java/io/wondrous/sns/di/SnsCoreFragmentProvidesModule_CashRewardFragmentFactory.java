/*
 * Supplies the cash reward Fragment by reading a ConfigRepository from its provider and passing it
 * to SnsCoreFragmentProvidesModule.cashRewardFragment.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsCoreFragmentProvidesModule_CashRewardFragmentFactory implements Factory {
    private final Provider<ConfigRepository> configRepositoryProvider;

    public SnsCoreFragmentProvidesModule_CashRewardFragmentFactory(
            Provider<ConfigRepository> configRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public Fragment get() {
        // The repository is fetched on each get(), so every call asks the module for a fragment
        // anew.
        return cashRewardFragment(configRepositoryProvider.get());
    }

    public static SnsCoreFragmentProvidesModule_CashRewardFragmentFactory create(
            Provider<ConfigRepository> configRepositoryProvider) {
        return new SnsCoreFragmentProvidesModule_CashRewardFragmentFactory(configRepositoryProvider);
    }

    public static Fragment cashRewardFragment(ConfigRepository configRepository) {
        // A null fragment from the module raises a NullPointerException here instead of reaching
        // the caller.
        return Preconditions.checkNotNull(
                SnsCoreFragmentProvidesModule.cashRewardFragment(configRepository));
    }
}
