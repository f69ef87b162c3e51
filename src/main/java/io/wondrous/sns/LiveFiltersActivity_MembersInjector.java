/*
 * Dagger members injector that fills LiveFiltersActivity's tracker field. On each call,
 * injectMembers asks the provider for a tracker and assigns it directly, which works because the
 * field is package-private and this class shares its package.
 */
package io.wondrous.sns;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveFiltersActivity_MembersInjector implements MembersInjector<LiveFiltersActivity> {

  private final Provider<SnsTracker> mTrackerProvider;

  public LiveFiltersActivity_MembersInjector(
      Provider<SnsTracker> mTrackerProvider
  ) {
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<LiveFiltersActivity> create(
      Provider<SnsTracker> mTrackerProvider) {
    return new LiveFiltersActivity_MembersInjector(mTrackerProvider);
  }

  @Override
  public void injectMembers(LiveFiltersActivity instance) {
    injectMTracker(instance, mTrackerProvider.get());
  }

  public static void injectMTracker(LiveFiltersActivity instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }
}
