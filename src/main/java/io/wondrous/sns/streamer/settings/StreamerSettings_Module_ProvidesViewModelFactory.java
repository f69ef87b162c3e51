/*
 * Supplies a StreamerSettingsViewModel by resolving a Fragment and a
 * ViewModelFactory<StreamerSettingsViewModel> and delegating to
 * StreamerSettings.Module.providesViewModel. Both providers are resolved again on every get(),
 * fragment before factory, and the result is not stored.
 */
package io.wondrous.sns.streamer.settings;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StreamerSettings_Module_ProvidesViewModelFactory implements Factory<StreamerSettingsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Resolved only inside get(), never in the constructor.
   */
  private final Provider<ViewModelFactory<StreamerSettingsViewModel>> factoryProvider;

  public StreamerSettings_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StreamerSettingsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamerSettingsViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Returns a fresh wrapper on each call; the providers are stored, not resolved.
   */
  public static StreamerSettings_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StreamerSettingsViewModel>> factoryProvider) {
    return new StreamerSettings_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here rather than reaching the caller.
   */
  public static StreamerSettingsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<StreamerSettingsViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(StreamerSettings.Module.providesViewModel(fragment, factory));
  }
}
