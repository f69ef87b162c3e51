/*
 * Adapts a delegate factory to the ProfileEditReligionViewModel.Factory interface: create passes
 * the select-module config straight to the delegate, and provide wraps one adapter in a Dagger
 * InstanceFactory so every get on that Provider returns the same adapter object.
 */
package sns.profile.edit.page.module.religion;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import unnamed.ProfileEditReligionViewModelDelegateFactory;
import dagger.internal.InstanceFactory;

public final class ProfileEditReligionViewModelFactory implements ProfileEditReligionViewModel.Factory {
  private final ProfileEditReligionViewModelDelegateFactory delegateFactory;

  ProfileEditReligionViewModelFactory(ProfileEditReligionViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  public static Provider provide(ProfileEditReligionViewModelDelegateFactory delegateFactory) {
    return InstanceFactory.create(new ProfileEditReligionViewModelFactory(delegateFactory));
  }

  @Override
  public ProfileEditReligionViewModel create(ProfileEditSelectModule module) {
    return delegateFactory.create(module);
  }
}
