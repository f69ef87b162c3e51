/*
 * Builds the upsell view model on each get. The current fragment and view model factory come from
 * their providers and go to VipUpsellModule.INSTANCE.providesVipUpsellViewModel.
 */
package sns.vip.upsell;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/**
 * Provides the upsell screen's view model, held by the fragment's view model store.
 */
public final class UpsellViewModelProvider implements Factory<VipUpsellViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public UpsellViewModelProvider(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipUpsellViewModel get() {
    // Both providers are read anew on every call, so nothing is cached here.
    return provide(fragmentProvider.get(), factoryProvider.get());
  }

  public static UpsellViewModelProvider create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new UpsellViewModelProvider(fragmentProvider, factoryProvider);
  }

  public static VipUpsellViewModel provide(Fragment fragment, ViewModelFactory factory) {
    // Callable directly by code that already holds a fragment and factory; a null view model
    // throws.
    return Preconditions.checkNotNullFromProvides(VipUpsellModule.INSTANCE.providesVipUpsellViewModel(fragment, factory));
  }
}
