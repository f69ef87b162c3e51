/*
 * Builds LeaderboardsRedshiftTracker from a provided Redshift. get reads the provider and
 * constructs a new tracker on every call. newInstance does the same for a caller that already
 * holds a Redshift, using the tracker's package-visible constructor.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.redshift.Redshift;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LeaderboardsRedshiftTracker_Factory implements Factory {
  private final Provider<Redshift> redShiftProvider;

  public LeaderboardsRedshiftTracker_Factory(Provider<Redshift> redShiftProvider) {
    this.redShiftProvider = redShiftProvider;
  }

  @Override
  public LeaderboardsRedshiftTracker get() {
    return newInstance(redShiftProvider.get());
  }

  public static LeaderboardsRedshiftTracker_Factory create(Provider<Redshift> redShiftProvider) {
    return new LeaderboardsRedshiftTracker_Factory(redShiftProvider);
  }

  public static LeaderboardsRedshiftTracker newInstance(Redshift redShift) {
    return new LeaderboardsRedshiftTracker(redShift);
  }
}
