/*
 * Dagger factory that builds PermissionTracker objects from two providers, one for an SnsLogger
 * and one for event correlation info.
 */
package io.wondrous.sns.tracking;

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PermissionTracker_Factory implements Factory<PermissionTracker> {

    private final Provider<SnsLogger> trackerProvider;
    private final Provider<SnsEventCorrelationInfo> correlationInfoProvider;

    public PermissionTracker_Factory(Provider<SnsLogger> trackerProvider, Provider<SnsEventCorrelationInfo> correlationInfoProvider) {
        this.trackerProvider = trackerProvider;
        this.correlationInfoProvider = correlationInfoProvider;
    }

    public static PermissionTracker_Factory create(Provider<SnsLogger> trackerProvider, Provider<SnsEventCorrelationInfo> correlationInfoProvider) {
        return new PermissionTracker_Factory(trackerProvider, correlationInfoProvider);
    }

    /**
     * Builds a tracker straight from ready dependencies, with no providers involved; get routes
     * through it.
     */
    public static PermissionTracker newInstance(SnsLogger tracker, SnsEventCorrelationInfo correlationInfo) {
        return new PermissionTracker(tracker, correlationInfo);
    }

    @Override
    public PermissionTracker get() {
        // Each call asks both providers again and creates a new PermissionTracker. Whether the
        // logger and correlation info are shared between trackers depends on how those providers
        // are scoped.
        return newInstance(trackerProvider.get(),
            correlationInfoProvider.get());
    }
}
