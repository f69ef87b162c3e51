/*
 * Supplies the set of challenges overlay services by reading SnsFeatures and SnsAppSpecifics from
 * their providers and handing them to SnsActivityCallbacksModule.providesChallengesOverlayService.
 * The set holds one ChallengesOverlayService when the CHALLENGES feature is active and is empty
 * otherwise.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsActivityCallbacksModule_ProvidesChallengesOverlayServiceFactory implements Factory {
    private final Provider<SnsFeatures> featuresProvider;

    private final Provider<SnsAppSpecifics> appSpecificsProvider;

    public SnsActivityCallbacksModule_ProvidesChallengesOverlayServiceFactory(
            Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
        this.featuresProvider = featuresProvider;
        this.appSpecificsProvider = appSpecificsProvider;
    }

    @Override
    public Set<OverlayService> get() {
        // Features are checked afresh on every get(), so no result is cached here.
        return providesChallengesOverlayService(featuresProvider.get(), appSpecificsProvider.get());
    }

    public static SnsActivityCallbacksModule_ProvidesChallengesOverlayServiceFactory create(
            Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
        return new SnsActivityCallbacksModule_ProvidesChallengesOverlayServiceFactory(
                featuresProvider, appSpecificsProvider);
    }

    public static Set<OverlayService> providesChallengesOverlayService(
            SnsFeatures features, SnsAppSpecifics appSpecifics) {
        // The module method returns either a singleton or an empty set, so this null check passes
        // on every current path.
        return Preconditions.checkNotNull(
                SnsActivityCallbacksModule.providesChallengesOverlayService(features, appSpecifics));
    }
}
