/*
 * Obtains a GuestNavigationViewModel from GuestNavigationModule.INSTANCE.providesViewModel,
 * feeding it the FragmentActivity and ViewModelFactory drawn from two providers. Each get() reads
 * both providers again and calls the module again. providesViewModel is the static route for
 * callers that already hold both arguments.
 */
package io.wondrous.sns.broadcast.guest.navigation;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class GuestNavigationModule_ProvidesViewModelFactory implements Factory {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public GuestNavigationModule_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  public static GuestNavigationModule_ProvidesViewModelFactory create(Provider<FragmentActivity> activityProvider,
      Provider<ViewModelFactory> factoryProvider) {
    return new GuestNavigationModule_ProvidesViewModelFactory(activityProvider, factoryProvider);
  }

  public static GuestNavigationViewModel providesViewModel(FragmentActivity activity, ViewModelFactory factory) {
    // A null from the module fails here with an exception rather than reaching the injected field.
    return (GuestNavigationViewModel)Preconditions.checkNotNull(GuestNavigationModule.INSTANCE.providesViewModel(activity, factory));
  }

  @Override
  public GuestNavigationViewModel get() {
    // The activity provider is read before the factory provider, following Java's left-to-right
    // argument evaluation.
    return providesViewModel(activityProvider.get(), factoryProvider.get());
  }
}
