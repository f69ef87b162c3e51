/*
 * Supplies a GuestNavigationViewModel by passing a FragmentActivity and a ViewModelFactory to
 * GuestNavigation.Module.INSTANCE.providesViewModel. The first input is an activity, not a
 * fragment, so the module method receives the host activity. get draws both inputs from providers
 * on each call. The static method can also be called directly and throws if the module returns
 * null.
 */
package io.wondrous.sns.broadcast.guest.navigation;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestNavigation_Module_ProvidesViewModelFactory implements Factory<GuestNavigationViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ViewModelFactory<GuestNavigationViewModel>> factoryProvider;

  public GuestNavigation_Module_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<ViewModelFactory<GuestNavigationViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GuestNavigationViewModel get() {
    return providesViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static GuestNavigation_Module_ProvidesViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<ViewModelFactory<GuestNavigationViewModel>> factoryProvider) {
    return new GuestNavigation_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * The module method is reached through its INSTANCE field, as with providesGuestNavigator in the
   * same package. A null result raises a NullPointerException.
   */
  public static GuestNavigationViewModel providesViewModel(FragmentActivity activity,
      ViewModelFactory<GuestNavigationViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(GuestNavigation.Module.INSTANCE.providesViewModel(activity, factory));
  }
}
