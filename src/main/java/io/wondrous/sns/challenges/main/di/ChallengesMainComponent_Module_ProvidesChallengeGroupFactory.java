/*
 * Supplies a ChallengeGroup for the challenges main screen by reading it from the current
 * Fragment. get() fetches the Fragment from its provider and passes it to the static
 * providesChallengeGroup, which delegates to ChallengesMainComponent.Module. If the module yields
 * null, the static method throws rather than returning it.
 */
package io.wondrous.sns.challenges.main.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.challenges.catalog.ChallengeGroup;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesMainComponent_Module_ProvidesChallengeGroupFactory implements Factory<ChallengeGroup> {
  private final Provider<Fragment> fragmentProvider;

  public ChallengesMainComponent_Module_ProvidesChallengeGroupFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ChallengeGroup get() {
    // The Fragment is looked up on every call, so the group returned tracks the provider's current
    // Fragment; nothing is stored between calls.
    return providesChallengeGroup(fragmentProvider.get());
  }

  public static ChallengesMainComponent_Module_ProvidesChallengeGroupFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ChallengesMainComponent_Module_ProvidesChallengeGroupFactory(fragmentProvider);
  }

  public static ChallengeGroup providesChallengeGroup(Fragment fragment) {
    // checkNotNullFromProvides throws NullPointerException on a null group, making a missing value
    // fail at injection time.
    return Preconditions.checkNotNullFromProvides(ChallengesMainComponent.Module.providesChallengeGroup(fragment));
  }
}
