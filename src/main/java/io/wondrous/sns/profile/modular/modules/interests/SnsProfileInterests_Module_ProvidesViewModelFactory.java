/*
 * Builds a SnsProfileInterestsViewModel by handing a fragment and a ViewModelFactory for that view
 * model to SnsProfileInterests.Module.providesViewModel. The two Providers are stored at
 * construction and read only when get() runs. The static providesViewModel does the module call
 * plus the null check, so it works the same whether reached through get() or with values a caller
 * already has.
 */
package io.wondrous.sns.profile.modular.modules.interests;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileInterests_Module_ProvidesViewModelFactory implements Factory<SnsProfileInterestsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfileInterestsViewModel>> factoryProvider;

  public SnsProfileInterests_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileInterestsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileInterestsViewModel get() {
    // Neither provider is touched until this point, and each call fetches fresh values from them
    // and calls the module again, since no result is cached here.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Only wraps the providers, so creating this object does not build a fragment, factory or view
   * model.
   */
  public static SnsProfileInterests_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfileInterestsViewModel>> factoryProvider) {
    return new SnsProfileInterests_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileInterestsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileInterestsViewModel> factory) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(SnsProfileInterests.Module.providesViewModel(fragment, factory));
  }
}
