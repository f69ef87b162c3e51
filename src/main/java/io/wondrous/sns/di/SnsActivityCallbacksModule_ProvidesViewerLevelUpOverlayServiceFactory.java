/*
 * Supplies the set of viewer level-up overlay services by reading SnsFeatures and SnsAppSpecifics
 * from their providers and passing them to
 * SnsActivityCallbacksModule.providesViewerLevelUpOverlayService. The result holds one
 * ViewerLevelUpOverlayService while the LEVELS feature is active and is an empty set otherwise.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory implements Factory {
    private final Provider<SnsFeatures> featuresProvider;

    private final Provider<SnsAppSpecifics> appSpecificsProvider;

    public SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory(
            Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
        this.featuresProvider = featuresProvider;
        this.appSpecificsProvider = appSpecificsProvider;
    }

    @Override
    public Set<OverlayService> get() {
        // Both providers are read each time, so every get() checks LEVELS again.
        return providesViewerLevelUpOverlayService(featuresProvider.get(), appSpecificsProvider.get());
    }

    public static SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory create(
            Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
        return new SnsActivityCallbacksModule_ProvidesViewerLevelUpOverlayServiceFactory(
                featuresProvider, appSpecificsProvider);
    }

    public static Set<OverlayService> providesViewerLevelUpOverlayService(
            SnsFeatures features, SnsAppSpecifics appSpecifics) {
        // The module answers with a singleton or an empty set, never null, so this check passes on
        // every current path.
        return Preconditions.checkNotNull(
                SnsActivityCallbacksModule.providesViewerLevelUpOverlayService(features, appSpecifics));
    }
}
