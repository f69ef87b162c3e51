/*
 * Supplies UserInfo for the challenges main screen by extracting it from the current Fragment.
 * get() asks the Fragment provider on every call and passes the Fragment to providesUserInfo,
 * which delegates to ChallengesMainComponent.Module and throws when the module returns null.
 */
package io.wondrous.sns.challenges.main.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.main.data.UserInfo;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesMainComponent_Module_ProvidesUserInfoFactory implements Factory<UserInfo> {
  private final Provider<Fragment> fragmentProvider;

  public ChallengesMainComponent_Module_ProvidesUserInfoFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public UserInfo get() {
    // The Fragment is resolved at call time, so the UserInfo follows whichever Fragment the
    // provider currently supplies.
    return providesUserInfo(fragmentProvider.get());
  }

  public static ChallengesMainComponent_Module_ProvidesUserInfoFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ChallengesMainComponent_Module_ProvidesUserInfoFactory(fragmentProvider);
  }

  public static UserInfo providesUserInfo(Fragment fragment) {
    // checkNotNullFromProvides turns a null UserInfo into NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(ChallengesMainComponent.Module.providesUserInfo(fragment));
  }
}
