/*
 * Wraps a delegate factory as ProfileEditSmokingViewModel.Factory: create hands the
 * ProfileEditSelectModule to the delegate unchanged and returns its view model, while provide
 * packages a single adapter in a Dagger InstanceFactory so each get on the Provider yields that
 * instance.
 */
package sns.profile.edit.page.module.smoking;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import unnamed.ProfileEditSmokingViewModelDelegateFactory;
import dagger.internal.InstanceFactory;

public final class ProfileEditSmokingViewModelFactory implements ProfileEditSmokingViewModel.Factory {
  private final ProfileEditSmokingViewModelDelegateFactory delegateFactory;

  ProfileEditSmokingViewModelFactory(ProfileEditSmokingViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  public static Provider provide(ProfileEditSmokingViewModelDelegateFactory delegateFactory) {
    return InstanceFactory.create(new ProfileEditSmokingViewModelFactory(delegateFactory));
  }

  @Override
  public ProfileEditSmokingViewModel create(ProfileEditSelectModule module) {
    return delegateFactory.create(module);
  }
}
