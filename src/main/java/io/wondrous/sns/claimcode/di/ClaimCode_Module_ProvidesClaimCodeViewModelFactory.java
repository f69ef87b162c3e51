/*
 * Produces the ClaimCodeViewModel for Dagger by combining a Fragment and a ViewModelFactory taken
 * from two providers. The pair is passed to ClaimCode.Module.providesClaimCodeViewModel. A null
 * return is rejected by Preconditions.checkNotNull with a NullPointerException, so consumers never
 * receive a null view model from this factory.
 */
package io.wondrous.sns.claimcode.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.claimcode.ClaimCodeViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimCode_Module_ProvidesClaimCodeViewModelFactory implements Factory<ClaimCodeViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ClaimCodeViewModel>> factoryProvider;

  public ClaimCode_Module_ProvidesClaimCodeViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ClaimCodeViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ClaimCodeViewModel get() {
    // The Fragment provider is read before the factory provider. Neither value is cached, so each
    // call asks both providers again.
    return providesClaimCodeViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ClaimCode_Module_ProvidesClaimCodeViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<ClaimCodeViewModel>> factoryProvider) {
    return new ClaimCode_Module_ProvidesClaimCodeViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Same delegation and null check as get(), but with values supplied directly instead of through
   * providers.
   */
  public static ClaimCodeViewModel providesClaimCodeViewModel(Fragment fragment,
      ViewModelFactory<ClaimCodeViewModel> factory) {
    return Preconditions.checkNotNull(ClaimCode.Module.providesClaimCodeViewModel(fragment, factory));
  }
}
