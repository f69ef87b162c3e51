/*
 * Supplies a StartBroadcastViewModel built by Following.Module from a Fragment and a
 * ViewModelFactory. The two providers are stored per factory instance and read on every get(), so
 * nothing is kept between calls, and a null module result throws a NullPointerException.
 */
package io.wondrous.sns.followers.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.StartBroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Following_Module_ProvidesStartBroadcastViewModelFactory implements Factory<StartBroadcastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider;

  public Following_Module_ProvidesStartBroadcastViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StartBroadcastViewModel get() {
    // Fragment is fetched before the factory; both go straight to the static method, so get() adds
    // no logic of its own.
    return providesStartBroadcastViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Following_Module_ProvidesStartBroadcastViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider) {
    // A fresh factory per call; the providers are only stored, and none is read until get().
    return new Following_Module_ProvidesStartBroadcastViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Callers holding both values can skip the providers; the same null check as in get() still
   * applies.
   */
  public static StartBroadcastViewModel providesStartBroadcastViewModel(Fragment fragment,
      ViewModelFactory<StartBroadcastViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(Following.Module.providesStartBroadcastViewModel(fragment, factory));
  }
}
