/*
 * Supplies UserInfo for the challenges bottom sheet by extracting it from the current Fragment.
 * get() asks the Fragment provider on every call and passes the result to the static
 * providesUserInfo, which delegates to ChallengesBottomSheetComponent.Module and throws if that
 * returns null.
 */
package io.wondrous.sns.challenges.bottomsheet.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.main.data.UserInfo;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesBottomSheetComponent_Module_ProvidesUserInfoFactory implements Factory<UserInfo> {
  private final Provider<Fragment> fragmentProvider;

  public ChallengesBottomSheetComponent_Module_ProvidesUserInfoFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public UserInfo get() {
    // The Fragment is resolved at call time, not at construction, so the UserInfo reflects
    // whatever Fragment the provider yields now.
    return providesUserInfo(fragmentProvider.get());
  }

  public static ChallengesBottomSheetComponent_Module_ProvidesUserInfoFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ChallengesBottomSheetComponent_Module_ProvidesUserInfoFactory(fragmentProvider);
  }

  public static UserInfo providesUserInfo(Fragment fragment) {
    // A null UserInfo from the module raises NullPointerException here rather than being handed
    // on.
    return Preconditions.checkNotNullFromProvides(ChallengesBottomSheetComponent.Module.providesUserInfo(fragment));
  }
}
