/*
 * Builds the settings view model on each get. The current fragment and view model factory come
 * from their providers and go to VipSettingsModule.providesVipSettingsViewModel.
 */
package sns.vip.settings;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/**
 * Provides the settings screen's view model, held by the fragment's view model store.
 */
public final class SettingsViewModelProvider implements Factory<VipSettingsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public SettingsViewModelProvider(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipSettingsViewModel get() {
    // Both providers are read on every call, and the result is not cached.
    return provide(fragmentProvider.get(), factoryProvider.get());
  }

  public static SettingsViewModelProvider create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new SettingsViewModelProvider(fragmentProvider, factoryProvider);
  }

  public static VipSettingsViewModel provide(Fragment fragment, ViewModelFactory factory) {
    // Callable directly by code that already holds a fragment and factory; a null view model
    // throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(VipSettingsModule.providesVipSettingsViewModel(fragment, factory));
  }
}
