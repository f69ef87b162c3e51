package io.wondrous.sns.streamer.settings;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the StreamerSettingsViewModel from a fragment and an a<StreamerSettingsViewModel>.
 * Construction only stores the providers.
 */
public final class StreamerSettings_Module_ProvidesViewModelFactory implements od3<StreamerSettingsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<StreamerSettingsViewModel>> factoryProvider;

  public StreamerSettings_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<StreamerSettingsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamerSettingsViewModel get() {
    // The fragment is fetched before the factory, on every call.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static StreamerSettings_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<StreamerSettingsViewModel>> factoryProvider) {
    return new StreamerSettings_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold both values; get() delegates here.
   */
  public static StreamerSettingsViewModel providesViewModel(Fragment fragment,
      a<StreamerSettingsViewModel> factory) {
    return jc8.e(StreamerSettings.Module.providesViewModel(fragment, factory));
  }
}
