/*
 * Supplies the set of video call overlay services by reading SnsFeatures and SnsAppSpecifics from
 * their providers and passing them to SnsActivityCallbacksModule.providesVideoCallOverlayService.
 * The set holds one VideoCallOverlayService when VIDEO_CALL is active and is empty when it is not.
 */
package io.wondrous.sns.di;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory implements Factory {
    private final Provider<SnsFeatures> featuresProvider;

    private final Provider<SnsAppSpecifics> appSpecificsProvider;

    public SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory(
            Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
        this.featuresProvider = featuresProvider;
        this.appSpecificsProvider = appSpecificsProvider;
    }

    @Override
    public Set<OverlayService> get() {
        // The feature check runs on every get(), so this object caches no result.
        return providesVideoCallOverlayService(featuresProvider.get(), appSpecificsProvider.get());
    }

    public static SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory create(
            Provider<SnsFeatures> featuresProvider, Provider<SnsAppSpecifics> appSpecificsProvider) {
        return new SnsActivityCallbacksModule_ProvidesVideoCallOverlayServiceFactory(
                featuresProvider, appSpecificsProvider);
    }

    public static Set<OverlayService> providesVideoCallOverlayService(
            SnsFeatures features, SnsAppSpecifics appSpecifics) {
        // Because the module returns a singleton or an empty set, null never reaches this check on
        // the current paths.
        return Preconditions.checkNotNull(
                SnsActivityCallbacksModule.providesVideoCallOverlayService(features, appSpecifics));
    }
}
