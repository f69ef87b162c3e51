/*
 * Builds a StreamerSettingsViewModel through StreamerSettingsModule.providesViewModel, using a
 * fragment and a ViewModelFactory taken from two providers. get fetches both and defers to the
 * static providesViewModel, which callers holding both objects can use directly.
 */
package io.wondrous.sns.streamer.settings;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class StreamerSettingsModule_ProvidesViewModelFactory implements Factory<StreamerSettingsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public StreamerSettingsModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  public static StreamerSettingsModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new StreamerSettingsModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Because of checkNotNull, get never returns null: a null from the module fails here with a
   * NullPointerException.
   */
  public static StreamerSettingsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // The module result goes through Preconditions.checkNotNull before the cast.
    return (StreamerSettingsViewModel) Preconditions.checkNotNull(StreamerSettingsModule.providesViewModel(fragment, factory));
  }

  @Override
  public StreamerSettingsViewModel get() {
    // The fragment provider is asked before the factory provider, matching the module's argument
    // order.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }
}
