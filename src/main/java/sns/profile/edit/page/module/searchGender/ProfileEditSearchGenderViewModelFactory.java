/*
 * Bridges a delegate factory to ProfileEditSearchGenderViewModel.Factory: create forwards
 * ProfileEditSearchGenderArgs rather than a select-module config, and provide exposes one adapter
 * through a Dagger InstanceFactory, so the Provider hands out that same object on each get.
 */
package sns.profile.edit.page.module.searchGender;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditSearchGenderViewModelDelegateFactory;

public final class ProfileEditSearchGenderViewModelFactory implements ProfileEditSearchGenderViewModel.Factory {
  private final ProfileEditSearchGenderViewModelDelegateFactory delegateFactory;

  ProfileEditSearchGenderViewModelFactory(ProfileEditSearchGenderViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  public static Provider provide(ProfileEditSearchGenderViewModelDelegateFactory delegateFactory) {
    return InstanceFactory.create(new ProfileEditSearchGenderViewModelFactory(delegateFactory));
  }

  @Override
  public ProfileEditSearchGenderViewModel create(ProfileEditSearchGenderArgs args) {
    return delegateFactory.create(args);
  }
}
