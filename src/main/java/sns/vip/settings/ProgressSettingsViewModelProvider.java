/*
 * Builds the settings page's progress view model on each get. The current fragment and view model
 * factory come from their providers and go to VipSettingsModule.providesVipProgressViewModel.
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
public final class ProgressSettingsViewModelProvider implements Factory<VipProgressSettingsPageViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public ProgressSettingsViewModelProvider(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipProgressSettingsPageViewModel get() {
    // Both providers are read on every call, so nothing is cached in this factory.
    return provide(fragmentProvider.get(), factoryProvider.get());
  }

  public static ProgressSettingsViewModelProvider create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new ProgressSettingsViewModelProvider(fragmentProvider, factoryProvider);
  }

  public static VipProgressSettingsPageViewModel provide(Fragment fragment, ViewModelFactory factory) {
    // Usable directly when a fragment and factory are already at hand; a null view model throws
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(VipSettingsModule.providesVipProgressViewModel(fragment, factory));
  }
}
