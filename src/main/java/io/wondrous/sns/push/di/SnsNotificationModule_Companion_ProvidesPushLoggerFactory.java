/*
 * Derives the push logger from an optional push event tracker through the companion module. Unlike
 * the sibling factories, it applies no non-null check, so a null result reaches the injection site
 * as is.
 */
package io.wondrous.sns.push.di;

import androidx.annotation.Nullable;

import io.wondrous.sns.push.tracking.SnsPushEventTracker;
import io.wondrous.sns.push.tracking.SnsPushLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the push logger of the builder's tracker through the companion module. The binding is
 * nullable: without a tracker there is no push logger.
 */
public final class SnsNotificationModule_Companion_ProvidesPushLoggerFactory implements Factory<SnsPushLogger> {
  private final Provider<SnsPushEventTracker> pushEventTrackerProvider;

  public SnsNotificationModule_Companion_ProvidesPushLoggerFactory(
      Provider<SnsPushEventTracker> pushEventTrackerProvider) {
    this.pushEventTrackerProvider = pushEventTrackerProvider;
  }

  @Override
  @Nullable
  public SnsPushLogger get() {
    // Each get() looks up the tracker and calls the module again; the result may be null.
    return providesPushLogger(pushEventTrackerProvider.get());
  }

  public static SnsNotificationModule_Companion_ProvidesPushLoggerFactory create(
      Provider<SnsPushEventTracker> pushEventTrackerProvider) {
    return new SnsNotificationModule_Companion_ProvidesPushLoggerFactory(pushEventTrackerProvider);
  }

  @Nullable
  public static SnsPushLogger providesPushLogger(@Nullable SnsPushEventTracker pushEventTracker) {
    // No Preconditions check here, matching the @Nullable return, so consumers of SnsPushLogger
    // have to accept null.
    return SnsNotificationModule.Companion.providesPushLogger(pushEventTracker);
  }
}
