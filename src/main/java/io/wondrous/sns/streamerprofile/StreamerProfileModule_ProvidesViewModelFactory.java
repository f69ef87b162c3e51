/*
 * Builds a StreamerProfileViewModel through StreamerProfileModule.providesViewModel, using a
 * fragment and a ViewModelFactory drawn from two providers. get fetches both and defers to the
 * static providesViewModel, which callers holding both objects can use directly.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class StreamerProfileModule_ProvidesViewModelFactory implements Factory<StreamerProfileViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public StreamerProfileModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  public static StreamerProfileModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new StreamerProfileModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * checkNotNull throws a NullPointerException if the module returns null, so a null view model
   * never reaches callers.
   */
  public static StreamerProfileViewModel providesViewModel(Fragment fragment, ViewModelFactory factory) {
    return (StreamerProfileViewModel) Preconditions.checkNotNull(StreamerProfileModule.providesViewModel(fragment, factory));
  }

  @Override
  public StreamerProfileViewModel get() {
    // Both providers are asked on every get, and this class caches nothing between calls.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }
}
