/*
 * Supplies the already-redeemed flag for claim code screens by passing the provided Fragment to
 * ClaimCode.Module.providesIsAlreadyRedeemed.
 */
package io.wondrous.sns.claimcode.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClaimCode_Module_ProvidesIsAlreadyRedeemedFactory implements Factory<Boolean> {
  private final Provider<Fragment> fragmentProvider;

  public ClaimCode_Module_ProvidesIsAlreadyRedeemedFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean is autoboxed to Boolean here. No null check is needed because a
    // primitive result cannot be null.
    return providesIsAlreadyRedeemed(fragmentProvider.get());
  }

  public static ClaimCode_Module_ProvidesIsAlreadyRedeemedFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ClaimCode_Module_ProvidesIsAlreadyRedeemedFactory(fragmentProvider);
  }

  public static boolean providesIsAlreadyRedeemed(Fragment fragment) {
    return ClaimCode.Module.providesIsAlreadyRedeemed(fragment);
  }
}
