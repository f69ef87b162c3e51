/*
 * Produces the ClaimCodeSuccessViewModel for Dagger. get() reads a Fragment and a ViewModelFactory
 * from their providers and forwards both to ClaimCode.Module.providesClaimCodeSuccessViewModel.
 * Preconditions.checkNotNull guards the result, so a module that returns null causes a
 * NullPointerException at the injection point instead of an injected null.
 */
package io.wondrous.sns.claimcode.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.claimcode.ClaimCodeSuccessViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimCode_Module_ProvidesClaimCodeSuccessViewModelFactory implements Factory<ClaimCodeSuccessViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ClaimCodeSuccessViewModel>> factoryProvider;

  public ClaimCode_Module_ProvidesClaimCodeSuccessViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ClaimCodeSuccessViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ClaimCodeSuccessViewModel get() {
    // Both providers are read again on each call. Each get() therefore reflects whatever Fragment
    // and factory the providers return at that time.
    return providesClaimCodeSuccessViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ClaimCode_Module_ProvidesClaimCodeSuccessViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ClaimCodeSuccessViewModel>> factoryProvider) {
    return new ClaimCode_Module_ProvidesClaimCodeSuccessViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * This static entry point lets callers that already have a Fragment and a factory reuse the same
   * delegation and null check without a provider.
   */
  public static ClaimCodeSuccessViewModel providesClaimCodeSuccessViewModel(Fragment fragment,
      ViewModelFactory<ClaimCodeSuccessViewModel> factory) {
    return Preconditions.checkNotNull(ClaimCode.Module.providesClaimCodeSuccessViewModel(fragment, factory));
  }
}
