/*
 * Builds LiveNextGuestViewModel instances for dependency injection and keeps one Provider for each
 * of the view model's eight constructor arguments. create wraps a set of providers in a new
 * factory. get then pulls one value from every provider and hands them to newInstance, which calls
 * the view model constructor directly. The factory caches nothing, so each get() call produces a
 * new view model. Whether the dependencies inside it are shared is decided by the providers passed
 * in, not by this class.
 */
package io.wondrous.sns.nextguest;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.nextguest.usecase.NextGuestJoinButtonUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveNextGuestViewModel_Factory implements Factory<LiveNextGuestViewModel> {
    /**
     * Each of the eight providers is read only inside get(), never when the factory is built. A
     * provider that returns a different object on each call therefore feeds a fresh dependency
     * into every new view model.
     */
    private final Provider<SnsAppSpecifics> appSpecificsProvider;

    private final Provider<SnsFeatures> snsFeaturesProvider;

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<NextGuestGameController> gameControllerProvider;

    private final Provider<NextGuestNuePreference> nuePreferenceProvider;

    private final Provider<NextGuestJoinTooltipPreference> joinTooltipPreferenceProvider;

    private final Provider<NextGuestJoinButtonUseCase> joinButtonUseCaseProvider;

    private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

    /**
     * Stores the providers without calling any of them. Nothing is resolved until get() runs, so a
     * provider that fails only surfaces when a view model is requested.
     */
    public LiveNextGuestViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
            Provider<SnsFeatures> snsFeaturesProvider, Provider<ConfigRepository> configRepositoryProvider,
            Provider<NextGuestGameController> gameControllerProvider,
            Provider<NextGuestNuePreference> nuePreferenceProvider,
            Provider<NextGuestJoinTooltipPreference> joinTooltipPreferenceProvider,
            Provider<NextGuestJoinButtonUseCase> joinButtonUseCaseProvider,
            Provider<SnsProfileRepository> snsProfileRepositoryProvider) {
        this.appSpecificsProvider = appSpecificsProvider;
        this.snsFeaturesProvider = snsFeaturesProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.gameControllerProvider = gameControllerProvider;
        this.nuePreferenceProvider = nuePreferenceProvider;
        this.joinTooltipPreferenceProvider = joinTooltipPreferenceProvider;
        this.joinButtonUseCaseProvider = joinButtonUseCaseProvider;
        this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    }

    @Override
    public LiveNextGuestViewModel get() {
        // Providers are called left to right, in the same order as newInstance's parameters. A
        // provider that throws aborts the call before the view model is constructed, and the
        // providers already called are not rolled back.
        return newInstance(appSpecificsProvider.get(), snsFeaturesProvider.get(), configRepositoryProvider.get(), gameControllerProvider.get(), nuePreferenceProvider.get(), joinTooltipPreferenceProvider.get(), joinButtonUseCaseProvider.get(), snsProfileRepositoryProvider.get());
    }

    /**
     * Static equivalent of the constructor. It returns a new factory on every call and resolves
     * none of the providers.
     */
    public static LiveNextGuestViewModel_Factory create(
        Provider<SnsAppSpecifics> appSpecificsProvider,
            Provider<SnsFeatures> snsFeaturesProvider, Provider<ConfigRepository> configRepositoryProvider,
            Provider<NextGuestGameController> gameControllerProvider,
            Provider<NextGuestNuePreference> nuePreferenceProvider,
            Provider<NextGuestJoinTooltipPreference> joinTooltipPreferenceProvider,
            Provider<NextGuestJoinButtonUseCase> joinButtonUseCaseProvider,
            Provider<SnsProfileRepository> snsProfileRepositoryProvider) {
        return new LiveNextGuestViewModel_Factory(appSpecificsProvider, snsFeaturesProvider, configRepositoryProvider, gameControllerProvider, nuePreferenceProvider, joinTooltipPreferenceProvider, joinButtonUseCaseProvider, snsProfileRepositoryProvider);
    }

    /**
     * Lets callers that already hold every dependency skip the providers. It does no null checks
     * of its own, so null arguments reach the view model constructor unchanged.
     */
    public static LiveNextGuestViewModel newInstance(SnsAppSpecifics appSpecifics,
            SnsFeatures snsFeatures, ConfigRepository configRepository,
            NextGuestGameController gameController, NextGuestNuePreference nuePreference,
            NextGuestJoinTooltipPreference joinTooltipPreference,
            NextGuestJoinButtonUseCase joinButtonUseCase,
            SnsProfileRepository snsProfileRepository) {
        return new LiveNextGuestViewModel(appSpecifics, snsFeatures, configRepository, gameController, nuePreference, joinTooltipPreference, joinButtonUseCase, snsProfileRepository);
    }
}
