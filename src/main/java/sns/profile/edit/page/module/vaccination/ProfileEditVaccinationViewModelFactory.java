/*
 * Adapts a delegate factory to ProfileEditVaccinationViewModel.Factory: create forwards the
 * select-module config to the delegate and returns its view model, and provide builds one adapter
 * and wraps it in a Dagger InstanceFactory, so the returned Provider always gives back that
 * object.
 */
package sns.profile.edit.page.module.vaccination;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;

import dagger.internal.InstanceFactory;
import unnamed.ProfileEditVaccinationViewModelDelegateFactory;

public final class ProfileEditVaccinationViewModelFactory implements ProfileEditVaccinationViewModel.Factory {
  private final ProfileEditVaccinationViewModelDelegateFactory delegateFactory;

  ProfileEditVaccinationViewModelFactory(ProfileEditVaccinationViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  public static Provider provide(ProfileEditVaccinationViewModelDelegateFactory delegateFactory) {
    return InstanceFactory.create(new ProfileEditVaccinationViewModelFactory(delegateFactory));
  }

  @Override
  public ProfileEditVaccinationViewModel create(ProfileEditSelectModule module) {
    return delegateFactory.create(module);
  }
}
