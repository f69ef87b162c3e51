/*
 * Fills the snsTracker and viewModel fields of a FavoriteNotificationsTakeoverFragment under
 * Dagger's MembersInjector contract. The constructor keeps one provider for each field.
 * injectMembers asks each provider for a value and hands it to the matching public static setter,
 * which writes the field directly. The static setters can also be called alone to set one field
 * from a value the caller already has.
 */
package io.wondrous.sns.favorites.notifications.takeover;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FavoriteNotificationsTakeoverFragment_MembersInjector implements MembersInjector {
  private final Provider<SnsTracker> snsTrackerProvider;

  private final Provider<FavoriteNotificationsTakeoverViewModel> viewModelProvider;

  public FavoriteNotificationsTakeoverFragment_MembersInjector(
      Provider<SnsTracker> snsTrackerProvider,
      Provider<FavoriteNotificationsTakeoverViewModel> viewModelProvider) {
    this.snsTrackerProvider = snsTrackerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(Provider<SnsTracker> snsTrackerProvider,
      Provider<FavoriteNotificationsTakeoverViewModel> viewModelProvider) {
    return new FavoriteNotificationsTakeoverFragment_MembersInjector(snsTrackerProvider, viewModelProvider);
  }

  public static void injectSnsTracker(FavoriteNotificationsTakeoverFragment instance,
      SnsTracker snsTracker) {
    instance.snsTracker = snsTracker;
  }

  @ViewModel
  public static void injectViewModel(FavoriteNotificationsTakeoverFragment instance,
      FavoriteNotificationsTakeoverViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * The untyped entry point casts to FavoriteNotificationsTakeoverFragment, so passing any other
   * object throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((FavoriteNotificationsTakeoverFragment) instance);
  }

  public void injectMembers(FavoriteNotificationsTakeoverFragment instance) {
    // The tracker is set before the view model. Both providers are asked again on every injection.
    // If the first provider throws, viewModel is left unset.
    injectSnsTracker(instance, snsTrackerProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }
}
