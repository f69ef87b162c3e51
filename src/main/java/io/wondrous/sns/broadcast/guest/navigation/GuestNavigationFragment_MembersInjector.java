/*
 * Fills three fields of a GuestNavigationFragment (appSpecifics, guestNavigator and viewModel)
 * with values from Dagger providers. The injector holds one provider per field. injectMembers
 * draws a value from each provider and hands it to the matching static inject method, which
 * assigns the fragment's field directly, so those fields cannot be private.
 */
package io.wondrous.sns.broadcast.guest.navigation;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GuestNavigationFragment_MembersInjector implements MembersInjector {
  /**
   * One provider per injected field; each is read on every injectMembers call, not once at
   * construction.
   */
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<GuestNavigator> guestNavigatorProvider;

  private final Provider<GuestNavigationViewModel> viewModelProvider;

  public GuestNavigationFragment_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<GuestNavigator> guestNavigatorProvider,
      Provider<GuestNavigationViewModel> viewModelProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.guestNavigatorProvider = guestNavigatorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<GuestNavigator> guestNavigatorProvider,
      Provider<GuestNavigationViewModel> viewModelProvider) {
    return new GuestNavigationFragment_MembersInjector(appSpecificsProvider, guestNavigatorProvider, viewModelProvider);
  }

  public static void injectAppSpecifics(GuestNavigationFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectGuestNavigator(GuestNavigationFragment instance,
      GuestNavigator guestNavigator) {
    instance.guestNavigator = guestNavigator;
  }

  @ViewModel
  public static void injectViewModel(GuestNavigationFragment instance,
      GuestNavigationViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(Object instance) {
    // Dagger's untyped entry point; passing anything other than a GuestNavigationFragment throws
    // ClassCastException at this cast.
    injectMembers((GuestNavigationFragment) instance);
  }

  /**
   * Fields are set in a fixed order: app specifics, then navigator, then view model. A provider
   * that throws leaves the later fields unset.
   */
  public void injectMembers(GuestNavigationFragment instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectGuestNavigator(instance, guestNavigatorProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }
}
