/*
 * Supplies the list of ClaimCodeAward rewards for claim code screens by passing the provided
 * Fragment to ClaimCode.Module.providesRewardList. Only a null list is rejected, with a
 * NullPointerException. An empty list passes through as returned.
 */
package io.wondrous.sns.claimcode.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.claimcode.ClaimCodeAward;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimCode_Module_ProvidesRewardListFactory implements Factory<List<ClaimCodeAward>> {
  private final Provider<Fragment> fragmentProvider;

  public ClaimCode_Module_ProvidesRewardListFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<ClaimCodeAward> get() {
    // The Fragment is read fresh on each call, and the list is returned without being copied here.
    return providesRewardList(fragmentProvider.get());
  }

  public static ClaimCode_Module_ProvidesRewardListFactory create(Provider<Fragment> fragmentProvider) {
    return new ClaimCode_Module_ProvidesRewardListFactory(fragmentProvider);
  }

  public static List<ClaimCodeAward> providesRewardList(Fragment fragment) {
    return Preconditions.checkNotNull(ClaimCode.Module.providesRewardList(fragment));
  }
}
