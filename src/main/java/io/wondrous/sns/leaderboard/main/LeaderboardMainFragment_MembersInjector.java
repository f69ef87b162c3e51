/*
 * Fills four fields of a LeaderboardMainFragment (tracker, image loader, view model and navigation
 * args) from providers given at construction. The untyped injectMembers casts its argument and
 * hands it to the typed overload. That overload reads each provider once per injection and passes
 * the value to a static setter. The setters can also be called on their own to assign one field.
 * They write the fragment's fields directly, so those fields cannot be private.
 */
package io.wondrous.sns.leaderboard.main;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LeaderboardMainFragment_MembersInjector implements MembersInjector {
  private final Provider<LeaderboardsTracker> leaderboardsTrackerProvider;

  private final Provider<SnsImageLoader> snsImageLoaderProvider;

  private final Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider;

  private final Provider<LeaderboardMainFragmentArgs> leaderboardArgsProvider;

  public LeaderboardMainFragment_MembersInjector(
      Provider<LeaderboardsTracker> leaderboardsTrackerProvider, Provider<SnsImageLoader> snsImageLoaderProvider, Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider, Provider<LeaderboardMainFragmentArgs> leaderboardArgsProvider) {
    this.leaderboardsTrackerProvider = leaderboardsTrackerProvider;
    this.snsImageLoaderProvider = snsImageLoaderProvider;
    this.leaderboardMainViewModelProvider = leaderboardMainViewModelProvider;
    this.leaderboardArgsProvider = leaderboardArgsProvider;
  }

  public static MembersInjector create(
      Provider<LeaderboardsTracker> leaderboardsTrackerProvider, Provider<SnsImageLoader> snsImageLoaderProvider, Provider<LeaderboardMainViewModel> leaderboardMainViewModelProvider, Provider<LeaderboardMainFragmentArgs> leaderboardArgsProvider) {
    return new LeaderboardMainFragment_MembersInjector(leaderboardsTrackerProvider, snsImageLoaderProvider, leaderboardMainViewModelProvider, leaderboardArgsProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Anything that is not a LeaderboardMainFragment fails here with a ClassCastException, before
    // any field is written.
    injectMembers((LeaderboardMainFragment)instance);
  }

  /**
   * Fields are set in a fixed order: tracker, image loader, view model, then args. If a provider
   * throws, the fields after it stay unset.
   */
  public void injectMembers(LeaderboardMainFragment instance) {
    injectLeaderboardsTracker(instance, leaderboardsTrackerProvider.get());
    injectSnsImageLoader(instance, snsImageLoaderProvider.get());
    injectLeaderboardMainViewModel(instance, leaderboardMainViewModelProvider.get());
    injectLeaderboardArgs(instance, leaderboardArgsProvider.get());
  }

  public static void injectLeaderboardsTracker(LeaderboardMainFragment instance,
      LeaderboardsTracker leaderboardsTracker) {
    instance.leaderboardsTracker = leaderboardsTracker;
  }

  public static void injectSnsImageLoader(LeaderboardMainFragment instance, SnsImageLoader snsImageLoader) {
    instance.snsImageLoader = snsImageLoader;
  }

  @ViewModel
  public static void injectLeaderboardMainViewModel(LeaderboardMainFragment instance,
      LeaderboardMainViewModel leaderboardMainViewModel) {
    instance.leaderboardMainViewModel = leaderboardMainViewModel;
  }

  public static void injectLeaderboardArgs(LeaderboardMainFragment instance,
      LeaderboardMainFragmentArgs leaderboardArgs) {
    instance.leaderboardArgs = leaderboardArgs;
  }
}
