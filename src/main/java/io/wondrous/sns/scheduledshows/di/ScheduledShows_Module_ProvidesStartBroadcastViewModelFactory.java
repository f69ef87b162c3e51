/*
 * Supplies a StartBroadcastViewModel from a Fragment provider and a ViewModelFactory provider.
 * get() resolves both and forwards them to the static providesStartBroadcastViewModel. That method
 * delegates to ScheduledShows.Module.providesStartBroadcastViewModel and throws on a null result.
 * The static form lets code with values in hand skip the providers.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.StartBroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesStartBroadcastViewModelFactory implements Factory<StartBroadcastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Source of the factory the module uses for the broadcast view model, read on every get().
   */
  private final Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider;

  public ScheduledShows_Module_ProvidesStartBroadcastViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StartBroadcastViewModel get() {
    // Both providers are asked again on each call, fragment first, and the view model is not
    // cached here.
    return providesStartBroadcastViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ScheduledShows_Module_ProvidesStartBroadcastViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider) {
    return new ScheduledShows_Module_ProvidesStartBroadcastViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static StartBroadcastViewModel providesStartBroadcastViewModel(Fragment fragment,
      ViewModelFactory<StartBroadcastViewModel> factory) {
    // checkNotNull converts a null from the module into a NullPointerException.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesStartBroadcastViewModel(fragment, factory));
  }
}
