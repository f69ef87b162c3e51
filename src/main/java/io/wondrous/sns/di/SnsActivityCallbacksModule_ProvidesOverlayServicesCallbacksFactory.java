/*
 * Supplies the activity lifecycle callbacks for overlays by taking the set of overlay services
 * from its provider and wrapping each service through
 * SnsActivityCallbacksModule.providesOverlayServicesCallbacks.
 */
package io.wondrous.sns.di;

import android.app.Application;

import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory implements Factory {
    private final Provider<Set<OverlayService>> overlayServicesProvider;

    public SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory(
            Provider<Set<OverlayService>> overlayServicesProvider) {
        this.overlayServicesProvider = overlayServicesProvider;
    }

    @Override
    public Set<Application.ActivityLifecycleCallbacks> get() {
        // The service set is fetched on each get() and the module builds a new HashSet each time,
        // so two calls give two distinct sets.
        return providesOverlayServicesCallbacks(overlayServicesProvider.get());
    }

    public static SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory create(
            Provider<Set<OverlayService>> overlayServicesProvider) {
        return new SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory(overlayServicesProvider);
    }

    public static Set<Application.ActivityLifecycleCallbacks> providesOverlayServicesCallbacks(
            Set<OverlayService> overlayServices) {
        // An empty service set gives an empty callback set, which still passes this null check.
        return Preconditions.checkNotNull(
                SnsActivityCallbacksModule.providesOverlayServicesCallbacks(overlayServices));
    }
}
