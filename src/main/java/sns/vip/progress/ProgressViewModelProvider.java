/*
 * Builds the progress panel's view model on each get. The current fragment and view model factory
 * come from their providers and go to
 * VipProgressPanelModule.INSTANCE.providesVipProgressViewModel.
 */
package sns.vip.progress;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/**
 * Provides the progress screen's view model, held by the fragment's view model store.
 */
public final class ProgressViewModelProvider implements Factory<VipProgressViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public ProgressViewModelProvider(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipProgressViewModel get() {
    // Both providers are read anew on every call, and nothing is cached here.
    return provide(fragmentProvider.get(), factoryProvider.get());
  }

  public static ProgressViewModelProvider create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new ProgressViewModelProvider(fragmentProvider, factoryProvider);
  }

  public static VipProgressViewModel provide(Fragment fragment, ViewModelFactory factory) {
    // The static form lets callers that already hold a fragment and factory skip the providers; a
    // null result throws.
    return Preconditions.checkNotNullFromProvides(VipProgressPanelModule.INSTANCE.providesVipProgressViewModel(fragment, factory));
  }
}
