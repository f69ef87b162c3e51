/*
 * Supplies the shared GuestViewModel by passing a FragmentActivity and a ViewModelFactory to
 * GuestRequests.Module.providesGuestViewModel. get pulls both values from the providers given at
 * construction or through create. The static wrapper applies the non-null check, so the same
 * guarded call serves both paths.
 */
package io.wondrous.sns.broadcast.guest.request;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.guest.GuestViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestRequests_Module_ProvidesGuestViewModelFactory implements Factory<GuestViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ViewModelFactory<GuestViewModel>> factoryProvider;

  public GuestRequests_Module_ProvidesGuestViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<ViewModelFactory<GuestViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Providers are consulted again on every call, activity first, then factory.
   */
  @Override
  public GuestViewModel get() {
    return providesGuestViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static GuestRequests_Module_ProvidesGuestViewModelFactory create(
      Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory<GuestViewModel>> factoryProvider) {
    return new GuestRequests_Module_ProvidesGuestViewModelFactory(activityProvider, factoryProvider);
  }

  public static GuestViewModel providesGuestViewModel(FragmentActivity activity,
      ViewModelFactory<GuestViewModel> factory) {
    // This module method is called statically, not through INSTANCE as providesGuestNavigator is.
    // A null result still raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(GuestRequests.Module.providesGuestViewModel(activity, factory));
  }
}
