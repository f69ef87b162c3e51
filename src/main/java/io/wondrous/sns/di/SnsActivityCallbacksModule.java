/*
 * Decides which overlay services exist from the active feature flags and turns each service into
 * an activity lifecycle callback. Each of the three feature methods returns a set of at most one
 * service, built from an app-specific overlay config paired with a default config in an
 * OverlayCompositeConfig; an inactive feature yields an empty set.
 * providesOverlayServicesCallbacks then wraps every service in the set it is given so that it can
 * receive activity lifecycle events.
 */
package io.wondrous.sns.di;

import android.app.Application;

import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesDefaultOverlayConfig;
import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesOverlayService;
import io.wondrous.sns.overlays.OverlayCompositeConfig;
import io.wondrous.sns.overlays.OverlayService;
import io.wondrous.sns.overlays.OverlayServiceActivityCallbacks;
import io.wondrous.sns.overlays.videocall.VideoCallDefaultOverlayConfig;
import io.wondrous.sns.overlays.videocall.VideoCallOverlayService;
import io.wondrous.sns.overlays.viewer.ViewerDefaultOverlayConfig;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpOverlayService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class SnsActivityCallbacksModule {

    static Set<OverlayService> providesViewerLevelUpOverlayService(SnsFeatures features, SnsAppSpecifics appSpecifics) {
        // With LEVELS active, the app's level-up config goes first and ViewerDefaultOverlayConfig
        // second into the composite; with it off, no service object is created at all.
        if (features.isActive(SnsFeature.LEVELS)) {
            return Collections.singleton(new ViewerLevelUpOverlayService(
                    new OverlayCompositeConfig(
                            appSpecifics.viewerLevelUpOverlayConfig(),
                            new ViewerDefaultOverlayConfig())));
        }
        // An empty set rather than null lets the wrapping factory's null check pass when the
        // feature is off.
        return Collections.emptySet();
    }

    static Set<OverlayService> providesChallengesOverlayService(SnsFeatures features, SnsAppSpecifics appSpecifics) {
        if (features.isActive(SnsFeature.CHALLENGES)) {
            return Collections.singleton(new ChallengesOverlayService(
                    new OverlayCompositeConfig(
                            appSpecifics.challengesOverlayConfig(),
                            new ChallengesDefaultOverlayConfig())));
        }
        // Same empty-set fallback as the level-up case, here for CHALLENGES being inactive.
        return Collections.emptySet();
    }

    static Set<OverlayService> providesVideoCallOverlayService(SnsFeatures features, SnsAppSpecifics appSpecifics) {
        if (features.isActive(SnsFeature.VIDEO_CALL)) {
            return Collections.singleton(new VideoCallOverlayService(
                    new OverlayCompositeConfig(
                            appSpecifics.videoCallAnswerOverlayConfig(),
                            new VideoCallDefaultOverlayConfig())));
        }
        return Collections.emptySet();
    }

    static Set<Application.ActivityLifecycleCallbacks> providesOverlayServicesCallbacks(Set<OverlayService> overlayServices) {
        // The capacity comes from the input size; an empty service set yields an empty callback
        // set, never null.
        Set<Application.ActivityLifecycleCallbacks> overlayCallbacks = new HashSet<>(overlayServices.size());
        for (OverlayService overlayService : overlayServices) {
            // One wrapper is made per service, so the services themselves need not implement
            // ActivityLifecycleCallbacks.
            overlayCallbacks.add(new OverlayServiceActivityCallbacks(overlayService));
        }
        return overlayCallbacks;
    }

}
